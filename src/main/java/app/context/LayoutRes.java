package app.context;

public final class LayoutRes {
    public static final int actionbar_notifytab_fragment = R.layout.actionbar_notifytab_fragment;
    public static final int content_holder = R.layout.content_holder;
    public static final int dotview = R.layout.dotview;
    public static final int fragment_invite_code_record = R.layout.fragment_invite_code_record;
    public static final int invite_code_record_page = R.layout.invite_code_record_page;
    public static final int notify_announce_layout = R.layout.notify_announce_layout;
    public static final int notify_layout = R.layout.notify_layout;
    public static final int notify_list = R.layout.notify_list;
    public static final int notify_list_item = R.layout.notify_list_item;
    public static final int offline_view_v2 = R.layout.offline_view_v2;
    public static final int referee_location_list_item = R.layout.referee_location_list_item;
    public static final int referee_location_list_item_title = R.layout.referee_location_list_item_title;
    public static final int referee_specify = R.layout.referee_specify;
    public static final int service_description_child_view = R.layout.service_description_child_view;
    public static final int service_description_head_view = R.layout.service_description_head_view;
    public static final int settings_licenses_fragment = R.layout.settings_licenses_fragment;
    public static final int shop_info_webview_layout = R.layout.shop_info_webview_layout;
    public static final int shop_intro_tab_layout = R.layout.shop_intro_tab_layout;
}
