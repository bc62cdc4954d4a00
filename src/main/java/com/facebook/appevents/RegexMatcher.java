/*
 * Compiles pattern anew on each call and uses Matcher.matches, so pattern a against input ab
 * returns false.
 */
package com.facebook.appevents;

import java.util.regex.Pattern;

/** Regex matching as Kotlin's Regex.matches: the whole input matches the pattern. */
public final class RegexMatcher {
    public static boolean matchesWhole(String regex, String n1, String pattern, String n2, String n3, String input, String n4, String input2) {
        return Pattern.compile(pattern).matcher(input).matches();
    }
}
