/*
 * Republishes view ids of R as int constants: coupon card parts, a radio button, a divider, member
 * item parts and the promotion "more" row. Callers can refer to the ids through this class.
 */
package app.context;

public final class ViewIds {
    /**
     * These are plain ints, and findViewById returns null when the inflated layout has no view
     * with that id.
     */
    public static final int card_code = R.id.card_code;
    public static final int card_img = R.id.card_img;
    public static final int card_img_container = R.id.card_img_container;
    public static final int card_title = R.id.card_title;
    public static final int radio_btn = R.id.radio_btn;
    public static final int divider = R.id.divider;
    public static final int member_common_item_icon = R.id.member_common_item_icon;
    public static final int member_common_item_nav_icon = R.id.member_common_item_nav_icon;
    public static final int member_common_item_subtitle = R.id.member_common_item_subtitle;
    public static final int member_common_item_tag = R.id.member_common_item_tag;
    public static final int member_common_item_title = R.id.member_common_item_title;
    public static final int promotion_more_group = R.id.promotion_more_group;
    public static final int promotion_more_nav_icon = R.id.promotion_more_nav_icon;
    public static final int promotion_more_title = R.id.promotion_more_title;
}
