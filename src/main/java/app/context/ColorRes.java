package app.context;

public final class ColorRes {
    public static final int shoppingcart_gift_sold_out = R.color.shoppingcart_gift_sold_out;
    public static final int shoppingcart_gift_title = R.color.shoppingcart_gift_title;
}
