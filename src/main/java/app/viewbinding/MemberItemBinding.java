/*
 * Holds one member menu row. bind(View) fills it, requiring eight child views by id and throwing
 * on the first one missing. Besides the item fields, it keeps second names: titleText, iconPrimary
 * and subtitleText are itemTitle, itemTag and itemSubtitle, iconNav is navIcon and
 * promotionMoreGroup is moreGroup. The root view serves both as rootLayout and as the
 * contentLayout argument.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.torlanix.base.views.custom.IconTextView;

import app.context.ViewIds;

/**
 * A ConstraintLayout with a divider, icon and text views, and a promotion group.
 */
public final class MemberItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final IconTextView itemIcon;

    @NonNull
    public final IconTextView navIcon;

    @NonNull
    public final TextView itemSubtitle;

    @NonNull
    public final TextView itemTag;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final Group moreGroup;

    /**
     * iconPrimary is typed TextView because it holds the itemTag view.
     */
    @NonNull
    public final TextView titleText, iconPrimary, subtitleText;

    @NonNull
    public final IconTextView iconNav;

    @NonNull
    public final Group promotionMoreGroup;

    /**
     * divider, contentLayout, moreNavIcon and moreTitle must exist for bind to succeed, but none
     * is stored, so callers get no field for them.
     */
    public MemberItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View divider,
            @NonNull ConstraintLayout contentLayout,
            @NonNull IconTextView itemIcon,
            @NonNull IconTextView navIcon,
            @NonNull TextView itemSubtitle,
            @NonNull TextView itemTag,
            @NonNull TextView itemTitle,
            @NonNull Group moreGroup,
            @NonNull IconTextView moreNavIcon,
            @NonNull TextView moreTitle) {
        this.rootLayout = rootLayout;
        this.itemIcon = itemIcon;
        this.navIcon = navIcon;
        this.itemSubtitle = itemSubtitle;
        this.itemTag = itemTag;
        this.itemTitle = itemTitle;
        this.moreGroup = moreGroup;
        this.titleText = itemTitle;
        this.iconPrimary = itemTag;
        this.subtitleText = itemSubtitle;
        this.iconNav = navIcon;
        this.promotionMoreGroup = moreGroup;
    }

    @NonNull
    public static MemberItemBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the failure message names the exact id that was
        // missing.
        int id;
        id = ViewIds.divider;
        // findChildViewById searches the views below rootView and returns null on no match. The
        // check below then throws NullPointerException whose message carries the resource name,
        // for example the name of ViewIds.divider when that view is absent.
        View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The cast comes after the divider check, so a layout missing the divider fails with
        // NullPointerException before a wrong root type could throw ClassCastException.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        id = ViewIds.member_common_item_icon;
        IconTextView itemIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (itemIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.member_common_item_nav_icon;
        IconTextView navIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (navIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.member_common_item_subtitle;
        TextView itemSubtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (itemSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.member_common_item_tag;
        TextView itemTag = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (itemTag == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.member_common_item_title;
        TextView itemTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (itemTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The three promotion views are looked up last; if any earlier row view is missing, bind
        // throws before these are reached.
        id = ViewIds.promotion_more_group;
        Group moreGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (moreGroup == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.promotion_more_nav_icon;
        IconTextView moreNavIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (moreNavIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.promotion_more_title;
        TextView moreTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (moreTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // contentLayout, which is rootView itself, fills both the rootLayout and the contentLayout
        // slots.
        return new MemberItemBinding(
                contentLayout,
                divider,
                contentLayout,
                itemIcon,
                navIcon,
                itemSubtitle,
                itemTag,
                itemTitle,
                moreGroup,
                moreNavIcon,
                moreTitle);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
