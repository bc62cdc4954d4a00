package app.context;

public final class StringRes {
    public static final int offline_network_disable_msg = R.string.offline_network_disable_msg;
    public static final int ok = R.string.ok;
    public static final int actionbar_title_select_retail_store_hour_delivery = R.string.actionbar_title_select_retail_store_hour_delivery;
    public static final int select_retail_store_tab_text_pickup = R.string.select_retail_store_tab_text_pickup;
}
