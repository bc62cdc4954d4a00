package app.context;

public final class LayoutRes {
    public static final int content_holder = R.layout.content_holder;
    public static final int offline_view_v2 = R.layout.offline_view_v2;
    public static final int dialog_member_barcode_view = R.layout.dialog_member_barcode_view;
    public static final int membercard_card_layout = R.layout.membercard_card_layout;
    public static final int actionbar_notifytab_fragment = R.layout.actionbar_notifytab_fragment;
    public static final int dotview = R.layout.dotview;
    public static final int notify_announce_layout = R.layout.notify_announce_layout;
    public static final int notify_layout = R.layout.notify_layout;
    public static final int notify_list = R.layout.notify_list;
    public static final int notify_list_item = R.layout.notify_list_item;
    public static final int rewardpoint_list_item = R.layout.rewardpoint_list_item;
    public static final int reward_activity_detail_layout = R.layout.reward_activity_detail_layout;
    public static final int actionbar_logo_toggle = R.layout.actionbar_logo_toggle;
    public static final int dialog_linearlayout = R.layout.dialog_linearlayout;
    public static final int dialog_month_year_picker = R.layout.dialog_month_year_picker;
    public static final int member_right_checkbox_layout = R.layout.member_right_checkbox_layout;
    public static final int membercard_settingcard = R.layout.membercard_settingcard;
    public static final int membercard_settingcard_header = R.layout.membercard_settingcard_header;
    public static final int torlanix_input_layout = R.layout.torlanix_input_layout;
    public static final int brivanor_custom_recyclerview_footer = R.layout.brivanor_custom_recyclerview_footer;
    public static final int member_custom_list_item = R.layout.member_custom_list_item;
    public static final int brivanor_custom_item = R.layout.brivanor_custom_item;
    public static final int brivanor_cosume_record_layout = R.layout.brivanor_cosume_record_layout;
    public static final int brivanor_privacy_layout = R.layout.brivanor_privacy_layout;
    public static final int brivanor_change_password_layout = R.layout.brivanor_change_password_layout;
    public static final int brivanor_consume_view = R.layout.brivanor_consume_view;
    public static final int dialog_line_binding_entry = R.layout.dialog_line_binding_entry;
}
