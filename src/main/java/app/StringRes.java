/*
 * Mirrors string resource ids from R under the same names, so other packages can use them through
 * this class.
 */
package app;

public final class StringRes {
    public static final int actionbar_title_specify_referee = R.string.actionbar_title_specify_referee;
    public static final int alert_system_busy = R.string.alert_system_busy;
    /**
     * Used as the separator when the member level page joins its renew conditions, one per line.
     */
    public static final int nextline = R.string.nextline;
    public static final int ok = R.string.ok;
    public static final int referee_binding_failed_title = R.string.referee_binding_failed_title;
    public static final int referee_binding_succeed_title = R.string.referee_binding_succeed_title;
    public static final int referee_dialog_title = R.string.referee_dialog_title;
    public static final int referee_notice_dialog_content_test = R.string.referee_notice_dialog_content_test;
    public static final int referee_notice_dialog_reduce = R.string.referee_notice_dialog_reduce;
    public static final int referee_notice_dialog_title = R.string.referee_notice_dialog_title;
    public static final int setting_3rd_party_sorfware_notice = R.string.setting_3rd_party_sorfware_notice;
    public static final int reward_gift_detail_top_text = R.string.reward_gift_detail_top_text;
    public static final int fa_location_point_gift_detail = R.string.fa_location_point_gift_detail;
    public static final int ga_screen_name_reward_detail = R.string.ga_screen_name_reward_detail;
    public static final int brivanor_member_level_description = R.string.brivanor_member_level_description;
    public static final int icon_question = R.string.icon_question;
    public static final int ga_member_level_page = R.string.ga_member_level_page;
    public static final int member_level_upgrade_renew_rule = R.string.member_level_upgrade_renew_rule;
    public static final int member_level_upgrade_detail_desc = R.string.member_level_upgrade_detail_desc;
    public static final int member_level_permanent = R.string.member_level_permanent;
    /**
     * Renew condition text for a total spending rule; the member level page picks it for any
     * condition type other than one-day trades.
     */
    public static final int member_level_renew_condition_trades_sum = R.string.member_level_renew_condition_trades_sum;
    /**
     * Picked for renew conditions whose type is OneDayTradesSum; the formatted sum is passed as
     * its argument.
     */
    public static final int member_level_renew_condition_oneday_trades_sum = R.string.member_level_renew_condition_oneday_trades_sum;
    public static final int member_level_condition_trades_sum = R.string.member_level_condition_trades_sum;
    public static final int member_level_condition_oneday_trades_sum = R.string.member_level_condition_oneday_trades_sum;
    /**
     * Title set above the member's spending figure on the member level page.
     */
    public static final int member_level_trades_title = R.string.member_level_trades_title;
    /**
     * Shown as the validity text when MemberLevelHelper.isInfinityLevel holds, instead of an end
     * date.
     */
    public static final int member_zone_member_level_infinity = R.string.member_zone_member_level_infinity;
    /**
     * Takes the formatted tier end date as its one argument.
     */
    public static final int member_zone_member_level_expired_date = R.string.member_zone_member_level_expired_date;
    /**
     * Takes the formatted end date of the spending period as its argument.
     */
    public static final int member_zone_member_level_valid_period = R.string.member_zone_member_level_valid_period;
}
