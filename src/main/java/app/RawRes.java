/*
 * Exposes the ids of two raw theme JSON resources under their R names.
 */
package app;

public final class RawRes {
    public static final int theme_json = R.raw.theme_json;
    public static final int theme_json_old = R.raw.theme_json_old;
}
