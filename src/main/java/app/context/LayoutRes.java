package app.context;

public final class LayoutRes {
    public static final int content_holder = R.layout.content_holder;
}
