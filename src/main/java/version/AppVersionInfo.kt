/*
 * Reads the installed package's version name and code once and keeps them; from is the only way to
 * build one.
 */
package version

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The installed app's version name and code. */
class AppVersionInfo private constructor(private val name: String, private val code: Long) {
    fun versionName(): String = name

    fun versionCode(): Long = code

    companion object {
        @JvmStatic
        fun from(context: Context): AppVersionInfo {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // A missing version name becomes an empty string, and PackageInfoCompat puts the major
            // version code into the upper bits of the long code on platforms that have one.
            return AppVersionInfo(info.versionName ?: "", PackageInfoCompat.getLongVersionCode(info))
        }
    }
}
