/*
 * Stores one string via apply, which updates memory at once and writes to disk later.
 */
package com.facebook.login;

import android.content.SharedPreferences;

/** The app's string preference writer (an app class, not the Facebook SDK). */
public final class StringPreferenceWriter {
    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
