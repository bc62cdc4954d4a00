package app.context;

public final class StringRes2 {
    public static final int add_cart_choose_correct_prop_and_qty = R.string.add_cart_choose_correct_prop_and_qty;
    public static final int add_cart_supply_equals_max_quantity = R.string.add_cart_supply_equals_max_quantity;
    public static final int icon_common_right = R.string.icon_common_right;
    public static final int icon_star_level_empty = R.string.icon_star_level_empty;
    public static final int icon_star_level_full = R.string.icon_star_level_full;
    public static final int product_regular_order_instruction_title = R.string.product_regular_order_instruction_title;
    public static final int product_select_sku = R.string.product_select_sku;
}
