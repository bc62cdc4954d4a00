package app.context;

public final class LayoutRes {
    public static final int content_holder = R.layout.content_holder;
    public static final int layout_ixrorix_item = R.layout.layout_ixrorix_item;
    public static final int offline_view_v2 = R.layout.offline_view_v2;
    public static final int salepage_category_chip = R.layout.salepage_category_chip;
    public static final int salepage_sub_category_collapse_layout = R.layout.salepage_sub_category_collapse_layout;
    public static final int salepage_sub_category_collapse_layout_two_line = R.layout.salepage_sub_category_collapse_layout_two_line;
    public static final int salepage_sub_category_expand_layout = R.layout.salepage_sub_category_expand_layout;
    public static final int actionbar_notifytab_fragment = R.layout.actionbar_notifytab_fragment;
    public static final int dotview = R.layout.dotview;
    public static final int notify_announce_layout = R.layout.notify_announce_layout;
    public static final int notify_layout = R.layout.notify_layout;
    public static final int notify_list = R.layout.notify_list;
    public static final int notify_list_item = R.layout.notify_list_item;
    public static final int rewardpoint_list_item = R.layout.rewardpoint_list_item;
    public static final int reward_activity_detail_layout = R.layout.reward_activity_detail_layout;
    public static final int fragment_invite_code_record = R.layout.fragment_invite_code_record;
    public static final int invite_code_record_page = R.layout.invite_code_record_page;
    public static final int referee_location_list_item = R.layout.referee_location_list_item;
    public static final int referee_location_list_item_title = R.layout.referee_location_list_item_title;
    public static final int referee_specify = R.layout.referee_specify;
    public static final int service_description_child_view = R.layout.service_description_child_view;
    public static final int service_description_head_view = R.layout.service_description_head_view;
    public static final int settings_licenses_fragment = R.layout.settings_licenses_fragment;
    public static final int shop_info_webview_layout = R.layout.shop_info_webview_layout;
    public static final int shop_intro_tab_layout = R.layout.shop_intro_tab_layout;
    public static final int dialog_member_barcode_view = R.layout.dialog_member_barcode_view;
    public static final int membercard_card_layout = R.layout.membercard_card_layout;
    public static final int actionbar_logo_toggle = R.layout.actionbar_logo_toggle;
    public static final int dialog_linearlayout = R.layout.dialog_linearlayout;
    public static final int dialog_month_year_picker = R.layout.dialog_month_year_picker;
    public static final int member_right_checkbox_layout = R.layout.member_right_checkbox_layout;
    public static final int membercard_settingcard = R.layout.membercard_settingcard;
    public static final int membercard_settingcard_header = R.layout.membercard_settingcard_header;
    public static final int torlanix_input_layout = R.layout.torlanix_input_layout;
}
