package app.context;

public final class IdRes {
    public static final int FBShare = R.id.FBShare;
    public static final int actionbar_title = R.id.actionbar_title;
    public static final int content_frame = R.id.content_frame;
    public static final int device_info_view = R.id.device_info_view;
    public static final int mark_all_read_view = R.id.mark_all_read_view;
    public static final int notify_announcement_empty_view = R.id.notify_announcement_empty_view;
    public static final int notify_announcement_view = R.id.notify_announcement_view;
    public static final int notify_empty_view = R.id.notify_empty_view;
    public static final int notify_progressbar = R.id.notify_progressbar;
    public static final int notify_recyclerview = R.id.notify_recyclerview;
    public static final int notify_tabs = R.id.notify_tabs;
    public static final int notify_viewpager = R.id.notify_viewpager;
    public static final int sidebar_card_badge_textview = R.id.sidebar_card_badge_textview;
    public static final int toolbar = R.id.toolbar;
    public static final int welcome_progressbar = R.id.welcome_progressbar;
    public static final int welcome_reconnect = R.id.welcome_reconnect;
    public static final int welcome_show_membercard = R.id.welcome_show_membercard;
    public static final int retail_store_pickup_list_search = R.id.retail_store_pickup_list_search;
    public static final int retail_store_pickup_list_empty_view = R.id.retail_store_pickup_list_empty_view;
    public static final int retail_store_pickup_list_recycler_view = R.id.retail_store_pickup_list_recycler_view;
    public static final int retail_store_address_select_fragment_blur = R.id.retail_store_address_select_fragment_blur;
    public static final int retail_store_pickup_switch = R.id.retail_store_pickup_switch;
    public static final int retail_store_pickup_list_container = R.id.retail_store_pickup_list_container;
    public static final int retail_store_pickup_area_container = R.id.retail_store_pickup_area_container;
    public static final int scrim_view = R.id.scrim_view;
    public static final int scrim_list = R.id.scrim_list;
}
