/*
 * Wraps a LocaleConfig; the shared instance stays null until some code assigns it.
 */
package localization

import locale.LocaleConfig

class LocaleManager(val config: LocaleConfig) {
    companion object {
        var instance: LocaleManager? = null
    }
}
