package app.context;

public final class LayoutRes {
    public static final int content_holder = R.layout.content_holder;
    public static final int offline_view_v2 = R.layout.offline_view_v2;
    public static final int dialog_member_barcode_view = R.layout.dialog_member_barcode_view;
    public static final int membercard_card_layout = R.layout.membercard_card_layout;
}
