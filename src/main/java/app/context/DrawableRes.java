package app.context;

public final class DrawableRes {
    public static final int logo_nav = R.drawable.logo_nav;
    public static final int shoplogo_brand = R.drawable.shoplogo_brand;
    public static final int bg_torlanix_input_line_error = R.drawable.bg_torlanix_input_line_error;
    public static final int icon_common_clear = R.drawable.icon_common_clear;
    public static final int line_common = R.drawable.line_common;
    public static final int torlanix_input_selector = R.drawable.torlanix_input_selector;
    public static final int icon_buydetail_other = R.drawable.icon_buydetail_other;
    public static final int icon_buydetail_online = R.drawable.icon_buydetail_online;
    public static final int icon_buydetail_shop = R.drawable.icon_buydetail_shop;
    public static final int bg_default = R.drawable.bg_default;
    public static final int icon_common_album = R.drawable.icon_common_album;
    public static final int icon_common_article = R.drawable.icon_common_article;
    public static final int icon_common_video = R.drawable.icon_common_video;
}
