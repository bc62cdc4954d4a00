package app.context;

public final class StringRes2 {
    public static final int ok = R.string.ok;
    public static final int ga_category_gcm_msg = R.string.ga_category_gcm_msg;
    public static final int ga_push_click = R.string.ga_push_click;
    public static final int ga_screen_name_msg_notify = R.string.ga_screen_name_msg_notify;
    public static final int select_retail_store_tab_history = R.string.select_retail_store_tab_history;
    public static final int actionbar_title_select_history_retail_store = R.string.actionbar_title_select_history_retail_store;
}
