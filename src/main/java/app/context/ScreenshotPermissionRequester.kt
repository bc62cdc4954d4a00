/*
 * Pairs a requester with its host, which holds a context and a mutable blocked flag that starts
 * false.
 */
package app.context

import android.content.Context

/** Asks for the screenshot-detection permission on behalf of its host. */
class ScreenshotPermissionRequester(@JvmField val host: Host) {
    class Host(@JvmField val context: Context) {
        /** While blocked, the host takes no invocations. */
        @JvmField
        var blocked = false
    }
}
