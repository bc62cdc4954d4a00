/*
 * Checks that HibernationPrefs keeps lastScheduledTime in storage. A fresh instance reads 0 before
 * any write, and a value written through one instance is read back by another.
 */
package app.hibernation

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HibernationPrefsTest {
    @Test
    fun storesAndReturnsTheLastScheduledTime() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(0L, HibernationPrefs(app).lastScheduledTime)
        HibernationPrefs(app).lastScheduledTime = 1_700_000_000_000L
        assertEquals(1_700_000_000_000L, HibernationPrefs(app).lastScheduledTime)
    }
}
