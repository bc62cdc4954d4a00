/*
 * Opens the member data form through the router and checks the title each route gives it.
 * settings() builds a route whose string pairs become bundle arguments, opens it, waits until the
 * content frame holds the setting fragment and the action bar shows the expected title, then
 * asserts that the bottom navigation is hidden.
 */
package com.torlanix.brivanor.membersetting

import android.view.View
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.core.view.children
import app.context.IdRes
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import router.RouteFactory
import testing.*

@RunWith(RobolectricTestRunner::class)
class BrivaNorSettingActivityTest {
    // bundleOf turns the pairs into bundle extras. The cast throws if the route opens a different
    // activity.
    private fun settings(route: String, title: String, vararg args: Pair<String, String>) = (open(RouteFactory.create(route, bundleOf(*args))) as BrivaNorSettingActivity).also {
        idleUntil { it.supportFragmentManager.findFragmentById(IdRes.content_frame) is BrivaNorSettingFragment && it.supportActionBar?.title == title }
        assertEquals(title to View.GONE, it.supportActionBar!!.title to it.findViewById<View>(IdRes.bottom_navigation_view).visibility)
    }

    @Test
    fun memberInfoRowAndMustFillRouteOpenTheFormInItsActivity() {
        signIn()
        val activity = settings("com.torlanix.base.router.args.MemberZoneMemberInfo", "Fill in member data")
        // not a VIP yet: back closes the form
        activity.toolbar!!.children.first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
        // The mustFillPageInfo JSON switches the same form to its "Complete member data" title.
        settings("com.torlanix.base.router.args.BrivaNorSettingActivity", "Complete member data", "mustFillPageInfo" to """{"isFromShoppingCart":true}""")
    }
}
