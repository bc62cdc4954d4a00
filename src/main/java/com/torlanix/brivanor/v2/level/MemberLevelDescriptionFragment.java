/*
 * Shows member level text in a web view and adjusts the screen around it. onCreate runs first: it
 * reads the card name and description type from the arguments and prepends a viewport tag to the
 * inherited html. onActivityCreated then uses those fields to set the title, hides the bottom
 * navigation, and asks a ContentFragmentHolderActivity host to refresh its action bar.
 */
package com.torlanix.brivanor.v2.level;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.web.WebViewWithControlsFragment;

import app.context.BottomNavigationHelper;
import app.context.StringRes;

public class MemberLevelDescriptionFragment extends WebViewWithControlsFragment {

    public String memberCardName;

    public String descType;

    public enum DescriptionType {
        CardDesc,
        MemberLevelDesc
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only CardDesc gets a custom title, and MemberLevelDesc keeps the inherited one. Calling
        // equals on the constant also copes with a null descType.
        if (DescriptionType.CardDesc.toString().equals(this.descType)) {
            this.updateTitle(getString(StringRes.member_level_card_desc, this.memberCardName));
        }

        BottomNavigationHelper.instance.updateBottomNavigationVisibility(this.getActivity(), false);

        // Hosts of any other activity type get no action bar refresh.
        if (this.getActivity() instanceof ContentFragmentHolderActivity) {
            ((ContentFragmentHolderActivity) this.getActivity()).updateActionBar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. A missing key yields "" rather than null, so a
        // missing card name formats as an empty string in the title.
        this.memberCardName = this.getArguments().getString("MemberCardName", "");
        this.descType = this.getArguments().getString("DescType", "");

        // Prepend a viewport meta tag so the page fits the device width
        html = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1,user-scalable=no,maximum-scale=1.0\">\n" + html;
    }
}
