package app.context;

public final class IdRes {
    public static final int FBShare = R.id.FBShare;
    public static final int content_frame = R.id.content_frame;
    public static final int toolbar = R.id.toolbar;
    public static final int welcome_progressbar = R.id.welcome_progressbar;
    public static final int welcome_reconnect = R.id.welcome_reconnect;
    public static final int welcome_show_membercard = R.id.welcome_show_membercard;
    public static final int brivanor_scrollview = R.id.brivanor_scrollview;
    public static final int btn_display = R.id.btn_display;
    public static final int dialoglinear_root = R.id.dialoglinear_root;
    public static final int layout_cover = R.id.layout_cover;
    public static final int layout_screenshot_alert = R.id.layout_screenshot_alert;
    public static final int member_has_locationmember = R.id.member_has_locationmember;
    public static final int member_has_locationmember_below_text = R.id.member_has_locationmember_below_text;
    public static final int member_right_checkbox = R.id.member_right_checkbox;
    public static final int member_writen_info_alone = R.id.member_writen_info_alone;
    public static final int opencard_framelayout = R.id.opencard_framelayout;
    public static final int picker_month = R.id.picker_month;
    public static final int picker_year = R.id.picker_year;
    public static final int protect_member_info_cover = R.id.protect_member_info_cover;
    public static final int registration_flow_text = R.id.registration_flow_text;
    public static final int settingcard_save = R.id.settingcard_save;
    public static final int torlanix_input_edittext = R.id.torlanix_input_edittext;
    public static final int torlanix_input_error = R.id.torlanix_input_error;
    public static final int torlanix_input_title = R.id.torlanix_input_title;
}
