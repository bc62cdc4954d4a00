/*
 * Exposes three animation resource ids under the same names as in R.
 */
package app.context;

public final class AnimRes {
    public static final int fade_in = R.anim.fade_in;
    public static final int fade_out = R.anim.fade_out;
    public static final int search_enter_top = R.anim.search_enter_top;
}
