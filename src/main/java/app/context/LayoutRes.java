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
}
