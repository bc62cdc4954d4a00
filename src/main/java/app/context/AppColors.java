/*
 * Exposes one color resource id, not a color value, under its R name.
 */
package app.context;

public final class AppColors {
    public static final int shoppingcart_temperature_title = R.color.shoppingcart_temperature_title;
}
