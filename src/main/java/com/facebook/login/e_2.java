package com.facebook.login;

import android.content.SharedPreferences;

/** The app's string preference writer (an app class, not the Facebook SDK). */
public final class e_2 {
    public static void a(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
