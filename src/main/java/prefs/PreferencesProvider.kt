/*
 * Names each zone's file after the zone's enum name, adding a secure suffix for the secure one,
 * all in private mode.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

object PreferencesProvider {
    /** The zone's preference file; a secure zone file is kept apart from the plain one. */
    fun getPreferences(context: Context, zone: PreferencesZone, secure: Boolean): SharedPreferences =
        context.getSharedPreferences("com.torlanix.zone.${zone.name}" + if (secure) ".secure" else "", Context.MODE_PRIVATE)
}
