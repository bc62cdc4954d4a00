/*
 * Shows PopupAd dialogs on a bare FragmentActivity and checks the countdown, link taps and the
 * missing-data case. The tests drive Robolectric's main looper in simulated time. show() puts the
 * ad wrapper in the arguments under arg_popup_ad_data, shows the dialog and idles the looper, so
 * the ad's view exists before any assertion. The lazy screen builds one activity per test, and the
 * second test drives that same controller through pause and resume.
 */
package com.torlanix.popupad

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.torlanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PopupAdTest {
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Built on first use and shared by every show() call and lifecycle step within one test.
     */
    private val screen by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup() }

    private fun show(ad: PopupAdWrapper?): PopupAd =
        PopupAd().apply { arguments = ad?.let { bundleOf("arg_popup_ad_data" to it) } ?: bundleOf() }
            .also { it.show(screen.get().supportFragmentManager, null); looper.idle() }

    @Test
    fun countDownAdCountsDownWhileShownThenClosesItself() {
        val ad = show(PopupAdWrapper().apply { displayType = "CountDown"; countDownSeconds = 2 })
        val time = ad.requireView().findViewById<TextView>(R.id.countdown_time)
        assertEquals(View.GONE, ad.requireView().findViewById<View>(R.id.first_image).visibility)
        assertEquals("2", time.text)
        // While paused, three simulated seconds pass and the count stays at 2. After onResume each
        // second lowers it by one, and at 0 the ad dismisses itself.
        ad.onPause()
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals("2", time.text)
        ad.onResume()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("1", time.text)
        looper.idleFor(Duration.ofSeconds(1))
        assertFalse(ad.isAdded)
    }

    @Test
    fun countDownGoesOnAfterTheAppLeavesAndComesBack() {
        val ad = show(PopupAdWrapper().apply { displayType = "CountDown"; countDownSeconds = 3 })
        looper.idleFor(Duration.ofSeconds(1))
        // After one second of a 3-second count the activity goes through stop and start. The count
        // shows 2, and two more seconds close the ad, so leaving and returning neither resets nor
        // loses the countdown.
        screen.pause().stop().start().resume()
        assertEquals("2", ad.requireView().findViewById<TextView>(R.id.countdown_time).text)
        repeat(2) { looper.idleFor(Duration.ofSeconds(1)) }
        assertFalse(ad.isAdded)
    }

    @Test
    fun tappingTheAdOpensItsLinkAndClosesIt() {
        val ad = show(PopupAdWrapper().apply { displayType = "Manual"; adName = "Tea week"; linkUrl = "https://shop.torlanix.test/promotion/12" })
        // Tapping the title starts a view intent for linkUrl. The following idle lets the
        // dismissal finish before isAdded is checked.
        ad.requireView().findViewById<View>(R.id.category_title).performClick()
        assertEquals("https://shop.torlanix.test/promotion/12", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        looper.idle()
        assertFalse(ad.isAdded)
    }

    @Test
    fun adWithoutDataIsNotShown() {
        assertFalse(show(null).isAdded)
    }
}
