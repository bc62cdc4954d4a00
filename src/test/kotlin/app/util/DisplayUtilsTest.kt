/*
 * At xhdpi the density is 2, and DisplayUtils.dpToPx multiplies by it and rounds. So 10 dp gives
 * 20, 0.3 dp gives 0.6 and therefore 1, and -16 dp gives -32. DensityUtils.toPixels turns 1.5 into
 * 3 with the same metrics.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DisplayUtilsTest {
    @Test
    @Config(qualifiers = "xhdpi")
    fun dpBecomeRoundedPixelsAtTheAppsDensity() {
        assertEquals(20, DisplayUtils.dpToPx(10f))
        assertEquals(1, DisplayUtils.dpToPx(0.3f))
        assertEquals(-32, DisplayUtils.dpToPx(-16f))
        val metrics = RuntimeEnvironment.getApplication().resources.displayMetrics
        assertEquals(3, o4.DensityUtils.toPixels(1.5f, metrics))
    }
}
