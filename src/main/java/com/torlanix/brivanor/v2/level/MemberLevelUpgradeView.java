/*
 * Member level upgrade panel that inflates its own layout and exposes the child views as public
 * fields for the owner to fill. The constructor looks up each child once. It also prepares the
 * description web view with a transparent background and the shared WebViewUtils setup.
 */
package com.torlanix.brivanor.v2.level;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.context.IdRes;
import app.context.LayoutRes;
import app.context.WebViewUtils;

public class MemberLevelUpgradeView extends LinearLayout {

    public ImageView questionIcon;

    public TextView questionText;

    public LinearLayout rateLayout;

    public TextView descTitle;

    public TextView renewRuleTitle;

    public TextView renewRule;

    public WebView descWebView;

    public MemberLevelUpgradeView(Context context) {
        super(context);

        // With attachToRoot true, inflate returns the root, so v is this layout itself. The
        // lookups below search the children just added to it.
        View v = LayoutInflater.from(getContext()).inflate(LayoutRes.member_level_upgrade_view, this, true);

        // findViewById returns null if the layout lacks an id, and the field stays null in that
        // case.
        this.questionIcon = v.findViewById(IdRes.img_member_level_question);
        this.questionText = v.findViewById(IdRes.txv_member_level_question);

        this.rateLayout = v.findViewById(IdRes.member_level_upgrade_rate_layout);

        this.descTitle = v.findViewById(IdRes.member_level_upgrade_desc_title);
        this.renewRuleTitle = v.findViewById(IdRes.member_level_upgrade_renew_rule_title);
        this.renewRule = v.findViewById(IdRes.member_level_upgrade_renew_rule);

        this.descWebView = v.findViewById(IdRes.member_level_upgrade_desc);
        // A transparent background lets the layout's background show through behind the page
        // content.
        this.descWebView.setBackgroundColor(Color.TRANSPARENT);

        // The description web view goes through the shared WebViewUtils helper with the flag
        // false, right after its background is made transparent.
        WebViewUtils.applyWebViewFlag(this.descWebView, false);
    }
}
