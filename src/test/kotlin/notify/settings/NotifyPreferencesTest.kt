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
    private val p = prefs.preferences

    @Test
    fun optInsReadWithTheirDefaultsAndToggle() {
        assertTrue(listOf("pref_email_promotion", "pref_email_price_drop", "pref_email_trades_order").all { prefs.getEmailPreference(it, p) })
        assertFalse(prefs.getEmailPreference("pref_sms_promote", p))
        prefs.toggleEmailPreference("pref_email_promotion", p)
        assertFalse(p.getBoolean("pref_email_promotion", true))
        prefs.toggleEmailPreference("pref_sms_promote", p)
        assertTrue(prefs.getEmailPreference("pref_sms_promote", p))
        // a value that is no boolean reads false, even where the default is true
        p.edit().putString("pref_email_price_drop", "yes").commit()
        assertFalse(prefs.getEmailPreference("pref_email_price_drop", p))
        assertFalse(prefs.isNewRefereeLogin())
        prefs.setNewRefereeLogin(true)
        assertTrue(prefs.isNewRefereeLogin())
    }

    @Test
    fun syncCopiesAnOptInIntoTheCachedEmailDataOnlyWhenThereIsSome() {
        prefs.syncEmailNotifyData("pref_email_trades_order", p)
        assertFalse(p.contains("pref_email_notify_data"))
        p.edit().putString("pref_email_notify_data", "{}").putBoolean("pref_sms_promote", true).commit()
        listOf("pref_sms_promote", "pref_email_trades_order", "com.torlanix.email.lang.type").forEach { prefs.syncEmailNotifyData(it, p) }
        val data = GsonHolder.gson.fromJson(p.getString("pref_email_notify_data", ""), EmailNotificationData::class.java)
        assertTrue(data.IsEnableEdmSMS && data.IsEnableTradesOrder && !data.IsEnableEDM)
        assertEquals("en-US", data.LanguageType)
    }
}
