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
}
