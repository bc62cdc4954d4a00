/*
 * Opens the card description page for one member tier when clicked. The fragment and tier are
 * fixed at construction, but the activity and the HTML are read from the fragment at click time,
 * so later changes to cardDescHtml are picked up. The arguments are packed into a Bundle, and
 * FragmentLauncher shows MemberLevelDescriptionFragment over the fragment's activity.
 */
package com.torlanix.brivanor.v2.level;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.data.model.brivanor.CrmMemberTier;

import navigation.FragmentLauncher;

public class MemberLevelCardDescClickListener implements View.OnClickListener {

    public final CrmMemberTier tier;

    public final MemberLevelFragment fragment;

    public MemberLevelCardDescClickListener(MemberLevelFragment fragment, CrmMemberTier tier) {
        this.fragment = fragment;
        this.tier = tier;
    }

    @Override
    public void onClick(View v) {
        // Fragment.getActivity() returns null once the fragment is detached, and that null is what
        // gets passed to launch.
        FragmentActivity activity = fragment.getActivity();
        String html = fragment.cardDescHtml;
        Bundle args = new Bundle();
        // MemberLevelDescriptionFragment compares this value with CardDesc.toString(). When it
        // matches, that fragment puts MemberCardName into its title.
        args.putString("DescType", MemberLevelDescriptionFragment.DescriptionType.CardDesc.toString());
        args.putString("MemberCardName", tier.MemberCardName);
        args.putString("com.torlanix.extra.html", html);
        args.putBoolean("com.torlanix.extra.ismodifytitle", false);
        FragmentLauncher launcher = FragmentLauncher.create(MemberLevelDescriptionFragment.class);
        launcher.arguments = args;
        launcher.launch(activity);
    }
}
