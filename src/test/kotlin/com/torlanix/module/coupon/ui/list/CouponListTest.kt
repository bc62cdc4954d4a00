package com.torlanix.module.coupon.ui.list

import android.app.Activity
import android.os.Looper
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import app.coupon.list.CouponListItemDecoration
import app.cytero.CyteRoPreferences
import app.router.CouponRouter
import com.torlanix.base.router.args.coupon.CouponRoute
import com.torlanix.data.model.cytero.v2.CouponType
import com.torlanix.module.coupon.model.CouponItem
import com.torlanix.module.coupon.model.CouponItem.CouponStatus
import coupon.R
import h2.ViewType
import ih.CouponNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.idleUntil
import testing.next
import testing.nextIntent
import testing.open
import testing.resetShop
import testing.signIn
import tracking.AnalyticsTracker

/**
 * Runs the coupon list screen against a stub shop server and checks its rows, buttons, dialogs,
 * toasts and the screens it opens. The h2000dp qualifier makes the screen tall enough that all
 * rows are attached to the RecyclerView, because row lookups read only its children. The helpers
 * find rows by the start of their text and read the latest AlertDialog's message. `list` opens a
 * route and waits for the header row, whose text gives how many coupons can be claimed. Claims
 * change the server's state, so the server is reset after every test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CouponListTest {
    @After
    fun reset() = resetShop()

    /**
     * The coupon screen's root is the first child of content_frame; the cast gives the tests its
     * presenter and showDialog.
     */
    private fun Activity.layout() = findViewById<ViewGroup>(IdRes.content_frame).getChildAt(0) as CouponListLayout
    /**
     * Only attached child views are returned, so rows scrolled off screen would be missing; the
     * tall qualifier prevents that here.
     */
    private fun Activity.rows() = findViewById<RecyclerView>(R.id.coupon_list).children
    private fun Activity.texts() = rows().map { it.findViewById<TextView>(R.id.coupon_list_text).text.toString() }.toList()
    /**
     * Matches by prefix, so a short title such as "NT$100 off" finds the full row text. It throws
     * NoSuchElementException if no row matches, and the first match wins if several do.
     */
    private fun Activity.row(title: String) = rows().first { it.findViewById<TextView>(R.id.coupon_list_text).text.startsWith(title) }
    private fun Activity.button(title: String) = row(title).findViewById<Button>(R.id.coupon_list_button)
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Idles the main looper after the click so that dismissal and any follow-up work have run
     * before the next assertion.
     */
    private fun AlertDialog.click(which: Int) = getButton(which).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Returns null when there is no dialog or the latest one is not an AppCompat AlertDialog, so
     * idleUntil can poll it before a dialog appears.
     */
    private fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    /**
     * Waits until the first row equals the expected header. The header also tells whether the
     * guest or the member view loaded, because their counts differ: 4 signed out and 3 signed in.
     */
    private fun list(type: ViewType, header: String) = open(CouponNavigator.couponListRoute(type)).also { idleUntil { it.texts().firstOrNull() == header } }

    @Test
    fun listShowsCouponsAndOpensTheirDetails() {
        val list = list(ViewType.ALL, "4 coupons to claim")
        // One header row plus ten coupon rows make the eleven rows.
        idleUntil { list.texts().size == 11 }
        // the shop's e-coupons follow the coupons; only the first-download one has a claim button
        assertEquals(listOf("Welcome e-coupon: 100 off", "Tea week e-coupon: 10% off"), list.texts().takeLast(2))
        assertEquals(View.GONE, list.button("Tea week").visibility)
        assertEquals("Claim", list.button("NT$100 off").text)
        assertEquals("Unavailable", list.button("NT$80 off").text)
        // The button label depends on each coupon's state: claimable, unavailable, or exchangeable
        // for points.
        assertEquals("Exchange points", list.button("NT$200 off").text)

        list.row("NT$100 off").performClick()
        val detail = next()
        // The detail screen is told which screen opened it through the FROM extra.
        assertEquals("arg_from_other", detail.intent.getStringExtra(CouponNavigator.FROM))
        // The detail title comes from an asynchronous load, so the test waits for it before
        // checking the rule text.
        idleUntil { detail.findViewById<TextView>(R.id.coupon_detail_title).text == "NT$100 off orders over NT$1,000" }
        assertEquals("For online orders over NT$1,000.", detail.findViewById<TextView>(R.id.coupon_detail_rule).text)
        assertEquals("Coupon", detail.title)

        list.row("Free tote bag").performClick()
        val gift = next()
        idleUntil { gift.findViewById<TextView>(R.id.coupon_detail_title).text == "Free tote bag" }
        // A gift coupon opens the same detail screen with a different title.
        assertEquals("Gift coupon", gift.title)
    }

    @Test
    fun couponRouterOpensTheListOfOneCouponType() {
        // The router builds the list for CouponType.Shipping alone, which gives the header and one
        // coupon.
        val list = open(CouponRouter(RuntimeEnvironment.getApplication()).withCouponArgs(CouponRoute.CouponList, CouponType.Shipping))
        idleUntil { list.texts().size == 2 }
        assertEquals(listOf("0 coupons to claim", "NT$80 off this weekend"), list.texts())
    }

    @Test
    fun claimingSignedOutAsksToLogInFirst() {
        val list = list(ViewType.ALL, "4 coupons to claim")
        // Signed out, a claim is not sent; a login prompt is shown instead.
        list.button("NT$100 off").performClick()
        assertEquals("Log in to claim this coupon.", message())
        dialog().click(BUTTON_POSITIVE)
        // The login link carries a return URL pointing back to coupon 501, so the claim can resume
        // after login.
        assertTrue(nextIntent().dataString!!.endsWith("/login?returnUrl=coupon/501"))
    }

    @Test
    fun firstDownloadECouponIsDrawnOnceTheGuestHasLoggedIn() {
        val list = list(ViewType.ALL, "4 coupons to claim")
        idleUntil { list.texts().size == 11 }
        // Loading the list stores a first-download promotion entry in preferences, which marks the
        // guest's first-download e-coupon as pending.
        assertTrue(CyteRoPreferences(list).preferences.getString("com.ecouponshare.promotion", "")!!.contains("ShopCyteRoList"))
        list.button("Welcome").performClick()
        assertEquals("Log in to claim this e-coupon.", message())
        dialog().click(BUTTON_POSITIVE)
        assertTrue(nextIntent().dataString!!.endsWith("/login?returnUrl=ecoupon/7"))

        // After sign-in, reopening the list claims the pending e-coupon without a tap, shown by
        // the toast and the disabled "Claimed" button.
        signIn()
        val again = list(ViewType.ALL, "3 coupons to claim")
        idleUntil { ShadowToast.getTextOfLatestToast() == "E-coupon claimed." }
        assertEquals("Claimed", again.button("Welcome").text)
        assertFalse(again.button("Welcome").isEnabled)
        assertTrue(CyteRoPreferences(again).isCyteRoFirstDownloadPicked)
    }

    @Test
    fun claimingAndExchangingPointsMarkTheCouponClaimed() {
        signIn()
        val list = list(ViewType.ALL, "3 coupons to claim")
        list.button("NT$100 off").performClick()
        // A successful claim lowers the header count from 3 to 2.
        idleUntil { list.texts()[0] == "2 coupons to claim" }
        assertEquals("Coupon claimed.", ShadowToast.getTextOfLatestToast())
        assertEquals("Claimed", list.button("NT$100 off").text)
        // The NT$600 row's button is disabled, so the member cannot claim it.
        assertFalse(list.button("NT$600 off").isEnabled)

        list.button("NT$200 off").performClick()
        idleUntil { message() != null }
        // Exchanging for points reports the points spent and the balance left, and the row then
        // reads "Claimed".
        assertEquals("You exchanged 100 points for this coupon; 50 points left.", message())
        assertEquals("Claimed", list.button("NT$200 off").text)
    }

    @Test
    fun claimsTheServerRefusesShowItsReason() {
        signIn()
        val presenter = list(ViewType.ALL, "3 coupons to claim").layout().presenter!!
        // ShadowDialog.reset clears the last dialog, so message() stays null until the server's
        // refusal opens a new one. The coupon is built with only an id and a status.
        fun refused(id: Long, status: CouponStatus?): String? {
            ShadowDialog.reset()
            presenter.claimCoupon(CouponItem.CouponBuilder().apply { this.id = id; this.status = status }.build())
            idleUntil { message() != null }
            return message()
        }
        assertEquals("This coupon is all claimed.", refused(506, null))
        assertEquals("You already have this coupon.", refused(503, null))
        // With CAN_POINT_EXCHANGE status the refusal reports the points needed against the
        // member's balance.
        assertEquals("You need 500 points; you have 150.", refused(508, CouponStatus.CAN_POINT_EXCHANGE))
    }

    @Test
    fun claimAllPopupOffersReloadNextTimeAndStoreCoupons() {
        signIn()
        val list = list(ViewType.ALL, "3 coupons to claim")
        list.row("3 coupons").findViewById<View>(R.id.coupon_list_button).performClick()
        idleUntil { message() == "3 coupons were added to your account." }
        val popup = dialog()
        // The negative button dismisses the popup and records "Next time" as the fourth field of
        // the last analytics event.
        popup.click(BUTTON_NEGATIVE)
        assertFalse(popup.isShowing)
        assertEquals("Next time", AnalyticsTracker.getInstance().events.last()[3])

        // The popup is opened again through showDialog with CLAIM_ALL, so each of the other two
        // buttons can be tried.
        list.layout().showDialog(CouponListLayout.CLAIM_ALL, "3 coupons were added to your account.")
        dialog().click(BUTTON_POSITIVE)
        assertEquals("Claim all coupons", AnalyticsTracker.getInstance().events.last()[3])
        // The positive button claims everything, so the header drops to 0 and its claim-all button
        // is hidden.
        idleUntil { list.texts()[0] == "0 coupons to claim" }
        assertEquals(View.GONE, list.row("0 coupons").findViewById<View>(R.id.coupon_list_button).visibility)

        list.layout().showDialog(CouponListLayout.CLAIM_ALL, "3 coupons were added to your account.")
        dialog().click(BUTTON_NEUTRAL)
        // The neutral button opens the in-store coupon list, which has only the header and three
        // store coupons.
        val offline = next()
        assertEquals("Use in store", offline.title)
        idleUntil { offline.texts().size == 4 }
        assertEquals(listOf("0 coupons to claim", "Members' day 5% off", "Free tote bag", "15% off in store"), offline.texts())
    }

    @Test
    fun claimAllRefusedStopsOfferingIt() {
        val list = list(ViewType.ALL, "4 coupons to claim")
        list.row("4 coupons").findViewById<View>(R.id.coupon_list_button).performClick()
        // Signed out, the claim-all request is refused with a login message. After it is
        // confirmed, the header shows 0 and claim-all is no longer offered.
        idleUntil { message() == "Please log in first." }
        dialog().click(BUTTON_POSITIVE)
        idleUntil { list.texts()[0] == "0 coupons to claim" }
        assertEquals(View.GONE, list.row("0 coupons").findViewById<View>(R.id.coupon_list_button).visibility)
    }

    @Test
    fun myCouponsAreTheMembersOnly() {
        open(CouponNavigator.couponListRoute(ViewType.MY))
        // The member list asks a guest to log in and shows nothing to claim.
        idleUntil { message() == "Please log in first." }

        signIn()
        val mine = list(ViewType.MY, "0 coupons to claim")
        assertEquals("My coupons", mine.title)
        // The member's own list shows only coupons the member holds, with their state on the
        // buttons.
        assertEquals(listOf("0 coupons to claim", "NT$50 off, first come", "15% off in store"), mine.texts())
        assertEquals("Unavailable", mine.button("NT$50 off").text)
        assertEquals("Claimed", mine.button("15% off").text)
    }

    @Test
    fun theHeaderSpansTheWidthAndGapsWidenAfterItAndAtTheEnd() {
        val list = list(ViewType.ALL, "4 coupons to claim").also { a -> idleUntil { a.texts().size == 11 } }.findViewById<RecyclerView>(R.id.coupon_list)
        // Offsets are computed directly from the decoration with a fresh RecyclerView.State, for
        // the child at index i.
        fun offsets(i: Int) = Rect().also { CouponListItemDecoration().getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }
        // The header row has no side insets and 5 above and below.
        assertEquals(Rect(0, 5, 0, 5), offsets(0))
        // The first coupon row has 16 at each side and a wider top gap of 15.
        assertEquals(Rect(16, 15, 16, 5), offsets(1))
        // The last row, index 10, gets a bottom gap of 20 instead of 5.
        assertEquals(Rect(16, 5, 16, 20), offsets(10))
    }
}
