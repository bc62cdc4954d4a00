/*
 * Reads the country code of the first locale in the resources' configuration.
 */
package j2

import android.content.Context

/** The country the device is set to. */
class CountryResolver(private val context: Context) {
    fun getCountryCode(): String = context.resources.configuration.locales[0].country
}
