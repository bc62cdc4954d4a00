/*
 * Nine string resource ids exposed as public int constants for Java callers, all taken from the R
 * class in this package. The values are ids, not text, so a caller needs getString or setText(int)
 * to show them. The names stand as the resources define them.
 */
package core;

public final class StringRes {
    public static final int content_des_sidebar_category = R.string.content_des_sidebar_category;
    public static final int content_des_sidebar_article = R.string.content_des_sidebar_article;
    public static final int content_des_sidebar_album = R.string.content_des_sidebar_album;
    public static final int content_des_sidebar_video = R.string.content_des_sidebar_video;
    public static final int content_des_sidebar_fan_page = R.string.content_des_sidebar_fan_page;
    public static final int sidebar_badge_promote = R.string.sidebar_badge_promote;
    public static final int sidebar_badge_promote_and_freegift = R.string.sidebar_badge_promote_and_freegift;
    public static final int sidebar_badge_freegift = R.string.sidebar_badge_freegift;
    public static final int fa_side_bar_category = R.string.fa_side_bar_category;
}
