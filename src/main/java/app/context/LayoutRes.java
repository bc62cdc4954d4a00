package app.context;

public final class LayoutRes {
    public static final int content_holder = R.layout.content_holder;
    public static final int offline_view_v2 = R.layout.offline_view_v2;
    public static final int cms_item_view_title = R.layout.cms_item_view_title;
    public static final int cms_picker_view = R.layout.cms_picker_view;
    public static final int cms_reservation_view = R.layout.cms_reservation_view;
}
