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
    public static final int fragment_forget_member_card_verify_code = R.layout.fragment_forget_member_card_verify_code;
    public static final int member_card_point_transer_item = R.layout.member_card_point_transer_item;
    public static final int member_card_item = R.layout.member_card_item;
}
