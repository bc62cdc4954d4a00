/*
 * Checks ScreenshotPermissionCallback against a real ScreenshotPermissionRequester and its Host.
 * Completing the callback writes a boolean flag into the app's PreferenceStore, and
 * invokeIfNotBlocked runs its block only while the host is not blocked.
 */
package app.context

import common.VoidValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class ScreenshotPermissionCallbackTest {
    @Test
    fun completionStoresTheFlagAndABlockedHostDropsInvocations() {
        val app = RuntimeEnvironment.getApplication()
        val host = ScreenshotPermissionRequester.Host(app)
        val callback = ScreenshotPermissionCallback(ScreenshotPermissionRequester(host))
        callback.onComplete()
        assertTrue(PreferenceStore(app).preferences.getBoolean("com.torlanix.reuqest.screenshot.detect.permission", false))

        var runs = 0
        callback.invokeIfNotBlocked { runs++; VoidValue }
        // Blocking the host after the first call drops the second block, so the counter stays at
        // one.
        host.blocked = true
        callback.invokeIfNotBlocked { runs++; VoidValue }
        assertEquals(1, runs)
    }
}
