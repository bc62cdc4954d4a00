/*
 * Reads and writes the member's bar code in the member preferences zone.
 */
package app.member

import android.content.Context
import prefs.PreferencesProvider
import prefs.PreferencesZone

/** The signed-in member as stored on the device: the member code, in the member preferences zone (the offline member card reads it there too). */
class MemberHelper(context: Context) {
    private val zone = PreferencesProvider.getPreferences(context, PreferencesZone.BrivaNor, false)

    /** The member code the bar code shows; empty when signed out. */
    val barCode: String = zone.getString("com.login.member.barcode", "").orEmpty()

    /** Keeps [code], the member's code from the shop, shown as a Code 128 bar code; "" forgets it. */
    fun saveBarCode(code: String) = zone.edit().putString("com.login.member.barcode", code).putString("com.login.member.barcodetype", "Code128").commit()
}
