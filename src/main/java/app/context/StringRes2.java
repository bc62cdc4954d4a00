package app.context;

public final class StringRes2 {
    public static final int cms_item_title_default = R.string.cms_item_title_default;
    public static final int reservation_brand_title = R.string.reservation_brand_title;
    public static final int reservation_service_type_title = R.string.reservation_service_type_title;
    public static final int reservation_store_title = R.string.reservation_store_title;
    public static final int table_reservation_now = R.string.table_reservation_now;
    public static final int takeout_or_delivery_now = R.string.takeout_or_delivery_now;
}
