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
    public static final int rewardpoint_list_item = R.layout.rewardpoint_list_item;
    public static final int reward_activity_detail_layout = R.layout.reward_activity_detail_layout;
    public static final int product_card_back_in_stock_list = R.layout.product_card_back_in_stock_list;
    public static final int back_in_stock_alert_dialog_view = R.layout.back_in_stock_alert_dialog_view;
    public static final int product_card_swipe_component_view = R.layout.product_card_swipe_component_view;
    public static final int viewholder_trace_notification_header = R.layout.viewholder_trace_notification_header;
}
