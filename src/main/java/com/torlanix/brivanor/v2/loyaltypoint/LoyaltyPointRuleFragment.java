/*
 * Web view page for the loyalty point rules: in onCreate it stores the instruction string as the
 * inherited title and pushes it through updateTitle.
 */
package com.torlanix.brivanor.v2.loyaltypoint;

import android.os.Bundle;

import com.torlanix.web.WebViewWithControlsFragment;

import app.context.StringRes;

public class LoyaltyPointRuleFragment extends WebViewWithControlsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getString(StringRes.actionbar_title_loyalty_point_instruction);
        updateTitle(title);
    }
}
