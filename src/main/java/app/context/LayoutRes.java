package app.context;

public final class LayoutRes {
    public static final int content_holder = R.layout.content_holder;
    public static final int offline_view_v2 = R.layout.offline_view_v2;
    public static final int item_related_category = R.layout.item_related_category;
    public static final int large_picture_pager = R.layout.large_picture_pager;
    public static final int layout_product_activity = R.layout.layout_product_activity;
    public static final int layout_product_bottom_button = R.layout.layout_product_bottom_button;
    public static final int layout_product_category_tree = R.layout.layout_product_category_tree;
    public static final int layout_product_dotted_textview = R.layout.layout_product_dotted_textview;
    public static final int layout_product_regular_order_instruction = R.layout.layout_product_regular_order_instruction;
    public static final int layout_product_small_tag_textview = R.layout.layout_product_small_tag_textview;
    public static final int layout_product_tag_textview = R.layout.layout_product_tag_textview;
    public static final int product_delivery_layout = R.layout.product_delivery_layout;
    public static final int product_plus_web_activity = R.layout.product_plus_web_activity;
    public static final int related_category_bottom_sheet = R.layout.related_category_bottom_sheet;
    public static final int sku_qty_layout = R.layout.sku_qty_layout;
    public static final int sku_regular_order_times_layout = R.layout.sku_regular_order_times_layout;
    public static final int star_level_view = R.layout.star_level_view;
    public static final int dialog_member_barcode_view = R.layout.dialog_member_barcode_view;
    public static final int membercard_card_layout = R.layout.membercard_card_layout;
    public static final int actionbar_notifytab_fragment = R.layout.actionbar_notifytab_fragment;
    public static final int dotview = R.layout.dotview;
    public static final int notify_announce_layout = R.layout.notify_announce_layout;
    public static final int notify_layout = R.layout.notify_layout;
    public static final int notify_list = R.layout.notify_list;
    public static final int notify_list_item = R.layout.notify_list_item;
    public static final int rewardpoint_list_item = R.layout.rewardpoint_list_item;
    public static final int reward_activity_detail_layout = R.layout.reward_activity_detail_layout;
    public static final int actionbar_logo_toggle = R.layout.actionbar_logo_toggle;
    public static final int dialog_linearlayout = R.layout.dialog_linearlayout;
    public static final int dialog_month_year_picker = R.layout.dialog_month_year_picker;
    public static final int member_right_checkbox_layout = R.layout.member_right_checkbox_layout;
    public static final int membercard_settingcard = R.layout.membercard_settingcard;
    public static final int membercard_settingcard_header = R.layout.membercard_settingcard_header;
    public static final int torlanix_input_layout = R.layout.torlanix_input_layout;
}
