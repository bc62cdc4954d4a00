/*
 * Holds the string resource id of the deadline pattern; the period pattern is a fixed
 * dot-separated literal.
 */
package app.format;

import com.torlanix.R;

/** The reward point list's date patterns: the activity period's, and the exchange deadline's (a string resource). */
public final class DateFormats {
    public static final int patternResId = R.string.reward_deadline_pattern;

    public static String getPattern() {
        return "yyyy.MM.dd";
    }
}
