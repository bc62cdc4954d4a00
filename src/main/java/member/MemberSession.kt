/*
 * getInstance just returns the object itself, and getPhone reads the stored number each time it is
 * called.
 */
package member

import android.content.Context
import app.context.AppContextHolder

/** The signed-in member, as sign-in left it in the member preferences. */
object MemberSession {
    @JvmStatic fun getInstance() = this

    /**
     * Reads the member preferences file on each call; a missing key gives the default, so neither
     * field of Phone is null.
     */
    fun getPhone() = AppContextHolder.context.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE)
        .run { Phone(getString("country_code", "").orEmpty(), getString("cell_phone", "").orEmpty()) }

    class Phone(val countryCode: String, val number: String)
}
