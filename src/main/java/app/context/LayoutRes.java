package app.context;

public final class LayoutRes {
    public static final int actionbar_notifytab_fragment = R.layout.actionbar_notifytab_fragment;
    public static final int content_holder = R.layout.content_holder;
    public static final int dotview = R.layout.dotview;
    public static final int notify_announce_layout = R.layout.notify_announce_layout;
    public static final int notify_layout = R.layout.notify_layout;
    public static final int notify_list = R.layout.notify_list;
    public static final int notify_list_item = R.layout.notify_list_item;
    public static final int offline_view_v2 = R.layout.offline_view_v2;
    public static final int o2o_newstore_list_item = R.layout.o2o_newstore_list_item;
    public static final int o2o_newlocation_bottom_text = R.layout.o2o_newlocation_bottom_text;
    public static final int nearby_retail_store_stocks_bottom_sheet_dialog = R.layout.nearby_retail_store_stocks_bottom_sheet_dialog;
    public static final int retail_store_pickup_list_fragment = R.layout.retail_store_pickup_list_fragment;
    public static final int fragment_retail_store_pickup_main = R.layout.fragment_retail_store_pickup_main;
    public static final int scrim_list = R.layout.scrim_list;
}
