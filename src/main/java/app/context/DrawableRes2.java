package app.context;

public final class DrawableRes2 {
    public static final int select_retail_store_list_popup_bg = R.drawable.select_retail_store_list_popup_bg;
}
