package app.context;

public final class ColorRes {
    public static final int shoppingcart_gift_sold_out = R.color.shoppingcart_gift_sold_out;
    public static final int shoppingcart_gift_title = R.color.shoppingcart_gift_title;
    public static final int cms_color_white = R.color.cms_color_white;
    public static final int cms_color_black = R.color.cms_color_black;
    public static final int cms_color_regularRed = R.color.cms_color_regularRed;
    public static final int cms_color_black_865 = R.color.cms_color_black_865;
}
