/*
 * Exposes one dimension resource id; resolve it through Resources to get pixels.
 */
package app.context;

public final class AppDimens {
    public static final int middle_margin_top = R.dimen.middle_margin_top;
}
