package app.context;

public final class DrawableRes2 {
    public static final int bg_default = R.drawable.bg_default;
    public static final int ic_cms_nodata = R.drawable.ic_cms_nodata;
    public static final int salepage_order_radio_btn = R.drawable.salepage_order_radio_btn;
}
