package app.context;

public final class IdRes {
    public static final int FBShare = R.id.FBShare;
    public static final int content_frame = R.id.content_frame;
    public static final int toolbar = R.id.toolbar;
    public static final int welcome_progressbar = R.id.welcome_progressbar;
    public static final int welcome_reconnect = R.id.welcome_reconnect;
    public static final int welcome_show_membercard = R.id.welcome_show_membercard;
}
