/*
 * Gives the language tag of the first locale in the resources' configuration.
 */
package lang

import android.content.Context

class LanguageHelper(private val context: Context) {
    /** The device's language as a tag, e.g. en-US. */
    fun getDefaultLanguage(): String = context.resources.configuration.locales[0].toLanguageTag()
}
