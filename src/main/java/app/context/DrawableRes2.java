package app.context;

public final class DrawableRes2 {
    public static final int bg_default = R.drawable.bg_default;
    public static final int ic_cms_nodata = R.drawable.ic_cms_nodata;
    public static final int salepage_order_radio_btn = R.drawable.salepage_order_radio_btn;
    public static final int bg_member_photo_edit_bg = R.drawable.bg_member_photo_edit_bg;
    public static final int bg_member_zone_accumulative_consumption_process_progressbar = R.drawable.bg_member_zone_accumulative_consumption_process_progressbar;
    public static final int default_member_card = R.drawable.default_member_card;
    public static final int select_retail_store_list_popup_bg = R.drawable.select_retail_store_list_popup_bg;
    public static final int ic_reservation_book = R.drawable.ic_reservation_book;
    public static final int ic_takeout_or_delivery = R.drawable.ic_takeout_or_delivery;
}
