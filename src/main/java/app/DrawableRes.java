/*
 * Exposes two drawable resource ids under the same names as in R.
 */
package app;

public final class DrawableRes {
    public static final int bg_default = R.drawable.bg_default;
    public static final int bg_member_defaultcard = R.drawable.bg_member_defaultcard;
}
