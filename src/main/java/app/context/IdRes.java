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
    public static final int rewardpoint_img = R.id.rewardpoint_img;
    public static final int reward_activity_name = R.id.reward_activity_name;
    public static final int reward_activity_date = R.id.reward_activity_date;
    public static final int reward_activity_giftdate = R.id.reward_activity_giftdate;
    public static final int activity_name = R.id.activity_name;
    public static final int activity_detail = R.id.activity_detail;
    public static final int activity_time_text = R.id.activity_time_text;
    public static final int exchange_time_text = R.id.exchange_time_text;
    public static final int reward_note_text = R.id.reward_note_text;
    public static final int reward_store_list = R.id.reward_store_list;
}
