/*
 * Reads and writes notification settings kept in the app's shared preferences. These cover boolean
 * email and SMS switches with per-key defaults, the email language, referee values and a JSON copy
 * of the email notification data. getEmailPreference is the single read path for switches, and
 * both toggleEmailPreference and syncEmailNotifyData go through it, so they see the same defaults.
 * syncEmailNotifyData copies the current switch value into the JSON, so the JSON reflects a toggle
 * only when it is called after it.
 */
package notify.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.torlanix.data.model.notify.EmailNotificationData;

import json.GsonHolder;

import lang.LanguageHelper;

import prefs.AppSharedPreferences;

public class NotifyPreferences {

    public SharedPreferences preferences;
    public LanguageHelper languageHelper;

    public NotifyPreferences(Context context) {
        languageHelper = new LanguageHelper(context);
        preferences = new AppSharedPreferences(context);
    }

    public String getLanguageType() {
        return preferences.getString("com.torlanix.email.lang.type", languageHelper.getDefaultLanguage());
    }

    /**
     * The parameter shadows the field, so the lookup uses whatever preferences the caller passes.
     * A value of another type under the key raises ClassCastException, which is logged and turned
     * into false, even for the three keys that otherwise default to true.
     */
    public final boolean getEmailPreference(String key, SharedPreferences preferences) {
        try {
            switch (key) {
                // For example, before the user touches them, each of these three keys reads as
                // true; every other key, such as the SMS or referee keys, reads as false.
                case "pref_email_promotion":
                // Fallthrough
                case "pref_email_price_drop":
                // Fallthrough
                case "pref_email_trades_order":
                    // Default for value is true
                    return preferences.getBoolean(key, true);
                default:
                    return preferences.getBoolean(key, false);
            }
        } catch (ClassCastException e) {
            Log.e("a", "cannot cast key " + key + " to boolean", e);
        }
        return false;
    }

    public boolean isNewRefereeLogin() {
        return getEmailPreference("newrefereelogin", preferences);
    }

    public boolean isNewRefereeBindMan() {
        return preferences.getBoolean("newrefereebindman", false);
    }

    public final void toggleEmailPreference(String key, SharedPreferences preferences) {
        // The toggle reads through the same defaults, so toggling an unset promotion key stores
        // false, while toggling an unset SMS key stores true; commit writes before returning.
        boolean current = getEmailPreference(key, preferences);
        preferences.edit().putBoolean(key, !current).commit();
    }

    public void setNewRefereeName(String name) {
        com.facebook.login.StringPreferenceWriter.putString(preferences, "newrefereeName", name);
    }

    public void setNewRefereeStore(String store) {
        com.facebook.login.StringPreferenceWriter.putString(preferences, "newrefereeStore", store);
    }

    public void setNewRefereeLogin(boolean isNewRefereeLogin) {
        common.PreferenceEditor.putBoolean(preferences, "newrefereelogin", isNewRefereeLogin);
    }

    // Copies the given preference into the stored email notification data
    public final void syncEmailNotifyData(String key, SharedPreferences preferences) {
        // When parsing yields null, nothing is written, so this method only updates JSON that some
        // other code has already stored and never creates it.
        String json = preferences.getString("pref_email_notify_data", "");
        EmailNotificationData data = GsonHolder.gson.fromJson(json, EmailNotificationData.class);
        if (data == null) {
            return;
        }
        // A key outside these five leaves the data unchanged, yet it is still re-serialized and
        // written back; the language case reads this object's own preferences field, not the
        // parameter.
        switch (key) {
            case "pref_email_trades_order":
                data.setIsEnableTradesOrder(getEmailPreference(key, preferences));
                break;
            case "pref_sms_promote":
                data.setIsEnableEdmSMS(getEmailPreference(key, preferences));
                break;
            case "pref_email_promotion":
                data.setIsEnableEDM(getEmailPreference(key, preferences));
                break;
            case "pref_email_price_drop":
                data.setIsEnablePriceReduction(getEmailPreference(key, preferences));
                break;
            case "com.torlanix.email.lang.type":
                data.setLanguageType(getLanguageType());
                break;
        }
        json = GsonHolder.gson.toJson(data);
        preferences.edit().putString("pref_email_notify_data", json).commit();
    }
}
