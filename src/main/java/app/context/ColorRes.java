package app.context;

public final class ColorRes {
    public static final int cms_color_black_20 = R.color.cms_color_black_20;
    public static final int cms_color_regularRed = R.color.cms_color_regularRed;
}
