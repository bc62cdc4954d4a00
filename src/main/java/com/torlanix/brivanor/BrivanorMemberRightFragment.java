/*
 * Shows the benefit text of a VIP shop member card in one TextView, under a member-rights action
 * bar title. The card data is read from the arguments in onCreateView, and the text is set in
 * onResume, so it is written again each time the fragment resumes.
 */
package com.torlanix.brivanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.base.views.appcompat.ActionBarFragment;
import com.torlanix.data.model.brivanor.VipMemberDataRoot;

import app.context.IdRes;
import app.context.LayoutRes;
import app.context.StringRes;

public class BrivanorMemberRightFragment extends ActionBarFragment {

    public TextView privacyText;
    public VipMemberDataRoot vipMemberData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(LayoutRes.brivanor_privacy_layout, container, false);

        privacyText = v.findViewById(IdRes.brivanor_memberright_privacy);
        // Arguments must carry a VipMemberDataRoot under "BRIVANOR_DATA".
        vipMemberData = this.getArguments().getParcelable("BRIVANOR_DATA");

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.setActionBarTitle(StringRes.brivanor_memberright);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Follows getDatum and getVipShopMemberCard with no null checks, so the parcelable and its
        // nested card must both be present.
        privacyText.setText(vipMemberData.getDatum().getVipShopMemberCard().getBenefit());
    }
}
