/*
 * Republishes one color resource id of the app's R class under this class.
 */
package c9;

public final class ThemeColorRes {
    public static final int bg_common_pullrefresh = com.torlanix.R.color.bg_common_pullrefresh;
}
