/*
 * Re-exports two colour resource ids under this package.
 */
package app.theme.res;

public final class ThemeColorRes {
    public static final int font_common_morelink = com.torlanix.R.color.font_common_morelink;
    public static final int font_price = com.torlanix.R.color.font_price;
}
