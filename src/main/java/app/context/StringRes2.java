package app.context;

public final class StringRes2 {
    public static final int brivanor_fillmemberdata_title = R.string.brivanor_fillmemberdata_title;
    public static final int brivanor_please_check_memberright = R.string.brivanor_please_check_memberright;
    public static final int brivanor_setting_registration_birthday_warning_text = R.string.brivanor_setting_registration_birthday_warning_text;
    public static final int brivanor_setting_registration_confirm_btn = R.string.brivanor_setting_registration_confirm_btn;
    public static final int brivanor_setting_registration_opt_in_checkbox_text = R.string.brivanor_setting_registration_opt_in_checkbox_text;
    public static final int brivanor_setting_registration_shopping_cart_confirm_btn = R.string.brivanor_setting_registration_shopping_cart_confirm_btn;
    public static final int brivanor_setting_registration_shopping_cart_header_title = R.string.brivanor_setting_registration_shopping_cart_header_title;
    public static final int brivanor_setting_registration_shopping_cart_toolbar_title = R.string.brivanor_setting_registration_shopping_cart_toolbar_title;
    public static final int cancel = R.string.cancel;
    public static final int ga_action_location_member = R.string.ga_action_location_member;
    public static final int ga_category_ui_action = R.string.ga_category_ui_action;
    public static final int ga_label_location_member_binding = R.string.ga_label_location_member_binding;
    public static final int ga_screen_name_edit_member_zone = R.string.ga_screen_name_edit_member_zone;
    public static final int ga_screen_name_member_zone_page = R.string.ga_screen_name_member_zone_page;
    public static final int member_data_missing_error_msg = R.string.member_data_missing_error_msg;
    public static final int member_setting_comfirm_open_flow_btn = R.string.member_setting_comfirm_open_flow_btn;
    public static final int member_setting_comfirm_open_flow_subtitle = R.string.member_setting_comfirm_open_flow_subtitle;
    public static final int member_setting_comfirm_open_flow_title = R.string.member_setting_comfirm_open_flow_title;
    public static final int member_zone_birthday_change_content = R.string.member_zone_birthday_change_content;
    public static final int member_zone_birthday_change_title = R.string.member_zone_birthday_change_title;
    public static final int membercard_card_setting = R.string.membercard_card_setting;
    public static final int ok = R.string.ok;
    public static final int registration_flow_login_success = R.string.registration_flow_login_success;
    public static final int ga_category_gcm_msg = R.string.ga_category_gcm_msg;
    public static final int ga_push_click = R.string.ga_push_click;
    public static final int ga_screen_name_msg_notify = R.string.ga_screen_name_msg_notify;
    public static final int rewardpoint_gift_date = R.string.rewardpoint_gift_date;
}
