package app.context;

public final class StringRes2 {
    public static final int ga_category_gcm_msg = R.string.ga_category_gcm_msg;
    public static final int ga_push_click = R.string.ga_push_click;
    public static final int ga_screen_name_msg_notify = R.string.ga_screen_name_msg_notify;
    public static final int rewardpoint_gift_date = R.string.rewardpoint_gift_date;
    public static final int ok = R.string.ok;
    public static final int channel_name = R.string.channel_name;
}
