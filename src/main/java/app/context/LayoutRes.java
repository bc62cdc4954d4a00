package app.context;

public final class LayoutRes {
    public static final int content_holder = R.layout.content_holder;
    public static final int offline_view_v2 = R.layout.offline_view_v2;
}
