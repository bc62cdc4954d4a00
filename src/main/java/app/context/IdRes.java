package app.context;

public final class IdRes {
    public static final int content_frame = R.id.content_frame;
    public static final int toolbar = R.id.toolbar;
}
