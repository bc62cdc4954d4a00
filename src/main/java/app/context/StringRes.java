package app.context;

public final class StringRes {
    public static final int offline_network_disable_msg = R.string.offline_network_disable_msg;
    public static final int ok = R.string.ok;
    public static final int ga_member = R.string.ga_member;
    public static final int ga_member_barcode = R.string.ga_member_barcode;
    public static final int ga_ui_action = R.string.ga_ui_action;
    public static final int cancel = R.string.cancel;
    public static final int membercard_opencard_please_select = R.string.membercard_opencard_please_select;
    public static final int torlanix_input_view_error_msg = R.string.torlanix_input_view_error_msg;
    public static final int brivanor_change_password_old_passwd_error = R.string.brivanor_change_password_old_passwd_error;
    public static final int brivanor_change_password_new_passwd_error = R.string.brivanor_change_password_new_passwd_error;
}
