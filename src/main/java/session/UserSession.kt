package session

import android.content.Context
import price.PriceFormatHelper

/** The user's language and the currency prices show in. */
class UserSession(context: Context) {
    val locale = context.resources.configuration.locales[0]!!

    /** The currency's code, e.g. TWD. */
    fun displayName(): String = PriceFormatHelper.instance!!.settings.currentCurrency()
}
