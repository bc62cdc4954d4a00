package app.context;

public final class ColorRes {
    public static final int cms_color_white = R.color.cms_color_white;
    public static final int cms_text_default_color = R.color.cms_text_default_color;
    public static final int font_ad_highlight = R.color.font_ad_highlight;
    public static final int white = R.color.white;
}
