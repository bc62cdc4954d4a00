/*
 * Robolectric tests that check web-backed pages open in the right activity and set the bottom bar,
 * title and navigation icon to match. shown() waits until a fragment of the given type fills an
 * activity's content frame and returns it cast to that type. Later checks read its WebView through
 * Robolectric's shadow to see what it last loaded. bar() reads the bottom navigation view's
 * visibility in any activity that has one. The second test keeps one WebViewContentActivity
 * through both navigations, so its navigation icon checks depend on that order.
 */
package com.torlanix.web

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.context.BottomNavigationHelper
import app.context.IdRes
import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.MainActivity
import com.torlanix.brivanor.v2.level.MemberLevelDescriptionFragment
import com.torlanix.product.deliverypayment.PayPromotionWebViewFragment
import navigation.FragmentLauncher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.RouteFactory
import testing.*
import web.WebLauncher

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The method is generic over the fragment class, so callers get the typed webView without
     * casting. The cast after the wait fails with !! if the frame is empty.
     */
    private fun <T : WebViewWithControlsFragment> shown(activity: FragmentActivity, type: Class<T>): T {
        idleUntil { type.isInstance(activity.supportFragmentManager.findFragmentById(IdRes.content_frame)) }
        return type.cast(activity.supportFragmentManager.findFragmentById(IdRes.content_frame))!!
    }

    private fun bar(activity: FragmentActivity) = activity.findViewById<View>(IdRes.bottom_navigation_view).visibility

    @Test
    fun cardDescriptionShowsTheCardsPageWithoutTheBar() {
        // Launches the description fragment in the main activity with the description type, the
        // card name and the HTML body as its arguments.
        FragmentLauncher.create(MemberLevelDescriptionFragment::class.java)
            .apply { arguments = bundleOf("DescType" to "CardDesc", "MemberCardName" to "Gold", "com.torlanix.extra.html" to "<p>Gold: 2 points</p>") }.launch(main)
        // lastLoadDataWithBaseURL records the HTML the fragment passed to loadDataWithBaseURL, so
        // the page's own markup can be inspected.
        val html = shadowOf(shown(main, MemberLevelDescriptionFragment::class.java).webView).lastLoadDataWithBaseURL.data
        // The title is set after the fragment is shown, so the test waits for "Gold card" instead
        // of reading it at once.
        idleUntil { main.supportActionBar!!.title == "Gold card" }
        // The HTML must begin with a viewport meta tag and end with the given body after a
        // newline. Passing html as the message shows the whole page if the check fails.
        assertTrue(html, html.startsWith("<meta name=\"viewport\"") && html.endsWith("\n<p>Gold: 2 points</p>"))
        // a page without an icon of its own keeps the one selected; back shows the bar again
        assertEquals(View.GONE to NavigationAction.NavToHome, bar(main) to BottomNavigationHelper.getSelectedIcon(main))
        main.onBackPressedDispatcher.onBackPressed()
        // Idling the looper lets the back-stack pop finish before the bar is read again.
        shadowOf(main.mainLooper).idle()
        assertEquals(View.VISIBLE, bar(main))
    }

    @Test
    fun linksOpenInTheAppsWebPageAndPayPromotionsInIt() {
        // openUrl only sends an intent here. nextIntent captures it instead of starting anything.
        WebLauncher.openUrl(main, "https://shop.example/news", true)
        val intent = nextIntent()
        // resolveActivity checks that the app's manifest sends this intent to
        // WebViewContentActivity.
        assertEquals(WebViewContentActivity::class.java.name, main.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // The same intent is then used to build and set up a real WebViewContentActivity.
        val web = Robolectric.buildActivity(WebViewContentActivity::class.java, intent).setup().get()
        assertEquals("https://shop.example/news", shadowOf(shown(web, WebViewWithControlsFragment::class.java).webView).lastLoadedUrl)
        // a page opened over another: back, not the drawer
        assertNotSame(web.hamburgerIcon, web.toolbar!!.navigationIcon)
        // Navigates inside the web activity, passing the url and the isWithBottomNavigation flag
        // as route arguments.
        RouteFactory.create("com.torlanix.base.router.args.PayPromotionWebFragment", bundleOf("url" to "https://shop.example/pay", "isWithBottomNavigation" to true)).navigate(web)
        // Checks the promotion URL is loaded while the web activity's bottom bar stays hidden.
        assertEquals("https://shop.example/pay" to View.GONE, shadowOf(shown(web, PayPromotionWebViewFragment::class.java).webView).lastLoadedUrl to bar(web))
        // with the bottom navigation the promotion is a top page: the drawer's hamburger
        idleUntil { web.toolbar!!.navigationIcon === web.hamburgerIcon }
        assertSame(web.hamburgerIcon, web.toolbar!!.navigationIcon)
    }
}
