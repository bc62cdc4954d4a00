/*
 * Robolectric tests of NotifyPreferences, which reads and writes notification opt-ins in its own
 * SharedPreferences. The tests pass prefs.preferences back into each method, so all reads and
 * writes use that one store. syncEmailNotifyData updates the JSON stored under
 * "pref_email_notify_data" only when a value is already there. The second test shows this by
 * writing "{}" first and then syncing three keys into it.
 */
package notify.settings

import com.torlanix.data.model.notify.EmailNotificationData
import json.GsonHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotifyPreferencesTest {
    private val prefs = NotifyPreferences(RuntimeEnvironment.getApplication())
    private val preferences = prefs.preferences

    @Test
    fun optInsReadWithTheirDefaultsAndToggle() {
        // The three e-mail opt-ins read true when unset, while the SMS promotion opt-in reads
        // false.
        assertTrue(listOf("pref_email_promotion", "pref_email_price_drop", "pref_email_trades_order").all { prefs.getEmailPreference(it, preferences) })
        assertFalse(prefs.getEmailPreference("pref_sms_promote", preferences))
        prefs.toggleEmailPreference("pref_email_promotion", preferences)
        // Reading with a default of true shows that the toggle wrote false.
        assertFalse(preferences.getBoolean("pref_email_promotion", true))
        prefs.toggleEmailPreference("pref_sms_promote", preferences)
        // Toggling the SMS opt-in turns its false default into true.
        assertTrue(prefs.getEmailPreference("pref_sms_promote", preferences))
        // a value that is no boolean reads false, even where the default is true
        preferences.edit().putString("pref_email_price_drop", "yes").commit()
        assertFalse(prefs.getEmailPreference("pref_email_price_drop", preferences))
        // The new-referee-login flag is false until it is set.
        assertFalse(prefs.isNewRefereeLogin())
        prefs.setNewRefereeLogin(true)
        assertTrue(prefs.isNewRefereeLogin())
    }

    @Test
    fun syncCopiesAnOptInIntoTheCachedEmailDataOnlyWhenThereIsSome() {
        // With no cached data yet, syncing writes nothing at all.
        prefs.syncEmailNotifyData("pref_email_trades_order", preferences)
        assertFalse(preferences.contains("pref_email_notify_data"))
        preferences.edit().putString("pref_email_notify_data", "{}").putBoolean("pref_sms_promote", true).commit()
        // Syncs the SMS opt-in, the order updates opt-in and the language key into the "{}" JSON,
        // one key at a time.
        listOf("pref_sms_promote", "pref_email_trades_order", "com.torlanix.email.lang.type").forEach { prefs.syncEmailNotifyData(it, preferences) }
        val data = GsonHolder.gson.fromJson(preferences.getString("pref_email_notify_data", ""), EmailNotificationData::class.java)
        // The promotion opt-in was never synced, so IsEnableEDM keeps whatever value Gson gives a
        // field missing from the JSON.
        assertTrue(data.IsEnableEdmSMS && data.IsEnableTradesOrder && !data.IsEnableEDM)
        assertEquals("en-US", data.LanguageType)
    }
}
