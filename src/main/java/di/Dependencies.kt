/*
 * Process-wide holders: preferences stay null until assigned, and one Gson is shared by all.
 */
package di

import com.google.gson.Gson
import config.AppPreferences

object Dependencies {
    var preferences: AppPreferences? = null

    val gson: Gson = Gson()
}
