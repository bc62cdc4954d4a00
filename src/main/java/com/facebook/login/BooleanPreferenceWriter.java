/*
 * Writes one boolean to PreferenceStore's preferences with apply, so the disk write finishes after
 * the call returns.
 */
package com.facebook.login;

import android.content.Context;

import prefs.PreferenceStore;

/** The app's boolean preference writer (an app class, not the Facebook SDK). */
public final class BooleanPreferenceWriter {
    public static void putBoolean(Context context, String key, boolean value) {
        new PreferenceStore(context).getPreferences().edit().putBoolean(key, value).apply();
    }
}
