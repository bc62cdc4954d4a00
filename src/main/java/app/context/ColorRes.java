/*
 * Exposes color resource ids under the same names as in R. Each is an id, so turn it into a color
 * with ContextCompat.getColor or Resources.getColor before painting with it.
 */
package app.context;

public final class ColorRes {
    public static final int cms_color_black_20 = R.color.cms_color_black_20;
    public static final int cms_color_regularRed = R.color.cms_color_regularRed;
    public static final int cms_color_black = R.color.cms_color_black;
    public static final int cms_color_black_40 = R.color.cms_color_black_40;
    public static final int default_main_theme_color = R.color.default_main_theme_color;
    public static final int shoppingcart_gift_sold_out = R.color.shoppingcart_gift_sold_out;
    public static final int shoppingcart_gift_title = R.color.shoppingcart_gift_title;
    public static final int cms_color_white = R.color.cms_color_white;
    public static final int dark_sky_blue = R.color.dark_sky_blue;
    public static final int default_sub_theme_color = R.color.default_sub_theme_color;
    public static final int cms_text_default_color = R.color.cms_text_default_color;
    public static final int font_ad_highlight = R.color.font_ad_highlight;
    /**
     * This is the app's own resource, separate from the platform's android.R.color.white.
     */
    public static final int white = R.color.white;
    public static final int bg_item_navi = R.color.bg_item_navi;
    public static final int bg_secondary_tag_frame = R.color.bg_secondary_tag_frame;
    public static final int cms_color_black_865 = R.color.cms_color_black_865;
    public static final int cms_color_black_94 = R.color.cms_color_black_94;
    public static final int default_main_theme_color_darken = R.color.default_main_theme_color_darken;
    public static final int font_secondary_tag = R.color.font_secondary_tag;
    public static final int product_sku_viewholder_textcolor = R.color.product_sku_viewholder_textcolor;
    public static final int cms_color_black_350 = R.color.cms_color_black_350;
    public static final int font_side_menu = R.color.font_side_menu;
    public static final int sidebar_item_background = R.color.sidebar_item_background;
    public static final int sidebar_item_selected_background = R.color.sidebar_item_selected_background;
    /**
     * This is a resource id like the rest, not a color value, so it too needs a lookup before use.
     */
    public static final int transparent = R.color.transparent;
}
