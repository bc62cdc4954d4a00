package app.context;

public final class IdRes {
    public static final int FBShare = R.id.FBShare;
    public static final int board_img_video_icon = R.id.board_img_video_icon;
    public static final int chip_group_sub_category_collapse = R.id.chip_group_sub_category_collapse;
    public static final int chip_group_sub_category_expand = R.id.chip_group_sub_category_expand;
    public static final int content_frame = R.id.content_frame;
    public static final int cs_text_view_group = R.id.cs_text_view_group;
    public static final int dropdown_content = R.id.dropdown_content;
    public static final int icon_sub_category_collapse = R.id.icon_sub_category_collapse;
    public static final int icon_sub_category_expand = R.id.icon_sub_category_expand;
    public static final int iv_ixrorix_item = R.id.iv_ixrorix_item;
    public static final int max_height_scroll_view = R.id.max_height_scroll_view;
    public static final int product_card_add_to_shopping_cart = R.id.product_card_add_to_shopping_cart;
    public static final int product_card_fav_button = R.id.product_card_fav_button;
    public static final int product_card_price = R.id.product_card_price;
    public static final int product_card_product_img = R.id.product_card_product_img;
    public static final int product_card_suggest_price = R.id.product_card_suggest_price;
    public static final int product_card_title = R.id.product_card_title;
    public static final int radio_group = R.id.radio_group;
    public static final int scrollable_sub_category_collapse = R.id.scrollable_sub_category_collapse;
    public static final int smart_looking_tag_list = R.id.smart_looking_tag_list;
    public static final int smart_tag_list = R.id.smart_tag_list;
    public static final int smart_tag_list_multi_line = R.id.smart_tag_list_multi_line;
    public static final int smart_tag_scroll_view = R.id.smart_tag_scroll_view;
    public static final int smart_tag_u_r_looking = R.id.smart_tag_u_r_looking;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_ixrorix_item_brand_name = R.id.tv_ixrorix_item_brand_name;
    public static final int tv_ixrorix_item_height = R.id.tv_ixrorix_item_height;
    public static final int tv_ixrorix_item_staff_name = R.id.tv_ixrorix_item_staff_name;
    public static final int welcome_progressbar = R.id.welcome_progressbar;
    public static final int welcome_reconnect = R.id.welcome_reconnect;
    public static final int welcome_show_membercard = R.id.welcome_show_membercard;
}
