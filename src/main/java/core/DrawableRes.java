/*
 * Exposes two arrow drawable resource ids as int constants for Java callers.
 */
package core;

public final class DrawableRes {
    public static final int icon_common_downarrow = R.drawable.icon_common_downarrow;
    public static final int icon_common_uparrow = R.drawable.icon_common_uparrow;
}
