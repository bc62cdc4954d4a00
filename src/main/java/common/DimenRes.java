/*
 * Exposes three of the app's dimension resource ids as Java constants, each taken as is from
 * R.dimen.
 */
package common;

import com.torlanix.R;

public final class DimenRes {
    public static final int mmiddle_space = R.dimen.mmiddle_space;
    public static final int small_margin_bottom = R.dimen.small_margin_bottom;
    public static final int small_margin_right = R.dimen.small_margin_right;
}
