package app.context;

public final class StringRes2 {
    public static final int fa_invite_code_history = R.string.fa_invite_code_history;
    public static final int ga_category_gcm_msg = R.string.ga_category_gcm_msg;
    public static final int ga_push_click = R.string.ga_push_click;
    public static final int ga_screen_name_msg_notify = R.string.ga_screen_name_msg_notify;
    public static final int invite_code_record_complete = R.string.invite_code_record_complete;
    public static final int invite_code_record_complete_empty_view_hint = R.string.invite_code_record_complete_empty_view_hint;
    public static final int invite_code_record_empty_view_hint = R.string.invite_code_record_empty_view_hint;
    public static final int invite_code_record_list_title = R.string.invite_code_record_list_title;
    public static final int invite_code_record_processing = R.string.invite_code_record_processing;
}
