package app.context;

public final class StringRes {
    public static final int fa_tag_module = R.string.fa_tag_module;
    public static final int offline_network_disable_msg = R.string.offline_network_disable_msg;
    public static final int ok = R.string.ok;
    public static final int product_cart_qty_control_over_selling_qty_message = R.string.product_cart_qty_control_over_selling_qty_message;
}
