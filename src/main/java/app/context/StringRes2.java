package app.context;

public final class StringRes2 {
    public static final int ok = R.string.ok;
}
