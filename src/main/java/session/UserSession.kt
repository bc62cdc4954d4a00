/*
 * Reads the user's language from the configuration, the currency from PriceFormatHelper, and a
 * tracking id from private preferences.
 */
package session

import android.content.Context
import price.PriceFormatHelper
import java.util.UUID

/** The user's language, the currency prices show in, and this device's tracking id (made once and kept). */
class UserSession(context: Context) {
    /**
     * The first entry of the configuration's locale list is the user's most preferred language.
     */
    val locale = context.resources.configuration.locales[0]!!

    private val prefs = context.getSharedPreferences("com.torlanix.usersession", Context.MODE_PRIVATE)

    /** The currency's code, e.g. TWD. */
    fun displayName(): String = PriceFormatHelper.instance!!.settings.currentCurrency()

    /**
     * The first call creates a UUID and stores it; later calls return the stored value.
     */
    fun getTrackingId(): String = prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY, it).apply() }

    private companion object {
        const val KEY = "tracking_id"
    }
}
