/*
 * Makes link addresses absolute and blocks repeated link taps through one shared blocker.
 */
package link

import android.os.SystemClock

/** [url] made absolute: "//host/x" takes https. */
class UrlResolver(private val url: String?) {
    fun resolve() = url?.trim()?.let { if (it.startsWith("//")) "https:$it" else it } ?: ""
}

/** Blocks a second link tap within half a second of the first. */
class ClickBlocker {
    private var last = 0L

    fun isBlocked(): Boolean {
        val now = SystemClock.uptimeMillis()
        // Taps at 1000 ms and 1600 ms pass; a tap at 1300 ms is blocked and does not move the
        // window.
        return (now - last < 500).also { if (!it) last = now }
    }

    companion object {
        @JvmField val instance = ClickBlocker()
    }
}
