/*
 * Returns true only when there is an active network and it reports being connected; no active
 * network gives false.
 */
package x3

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context) = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true
}
