/*
 * Creates a new StringBuilder that starts with the given text.
 */
package android.support.v4.media;

public final class StringBuilders {
    public static StringBuilder of(String s) {
        return new StringBuilder(s);
    }
}
