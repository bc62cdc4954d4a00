package app;

public final class StringRes {
    public static final int reward_gift_detail_top_text = R.string.reward_gift_detail_top_text;
    public static final int fa_location_point_gift_detail = R.string.fa_location_point_gift_detail;
    public static final int ga_screen_name_reward_detail = R.string.ga_screen_name_reward_detail;
}
