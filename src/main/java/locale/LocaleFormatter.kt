/*
 * Formats the session's currency symbol and language name in the session's own locale.
 */
package locale

import session.UserSession
import java.util.Currency

/** The side menu's language and currency texts. */
object LocaleFormatter {
    /**
     * Currency.getInstance throws if displayName is not an ISO 4217 code.
     */
    fun currencyText(session: UserSession): String = Currency.getInstance(session.displayName()).getSymbol(session.locale)

    fun languageText(session: UserSession): String = session.locale.getDisplayLanguage(session.locale)
}
