/*
 * Captures the first configured locale once, at construction, so later changes to the device
 * setting are not seen.
 */
package locale

import android.content.Context
import java.util.Locale

/** The locale the app starts in: the device's first locale. */
class LocaleConfig(context: Context) {
    val locale: Locale = context.resources.configuration.locales[0]
}
