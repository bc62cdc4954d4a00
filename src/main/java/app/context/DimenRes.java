/*
 * Republishes three dimension resource ids of R as constants of this class.
 */
package app.context;

public final class DimenRes {
    public static final int middle_margin_left = R.dimen.middle_margin_left;
    public static final int middle_margin_right = R.dimen.middle_margin_right;
    public static final int middle_space = R.dimen.middle_space;
}
