package com.torlanix.module.shoppingcart

import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torlanix.MainActivity
import com.torlanix.module.shoppingcart.ui.globalpayready.MolPayFailWebHandler
import com.torlanix.module.shoppingcart.ui.payready.PayReadyWebHandler
import com.torlanix.module.tradesorder.MyTradesOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.idleUntil
import tracking.AnalyticsTracker

@RunWith(RobolectricTestRunner::class)
class PayWebHandlersTest {
    private val page = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun payReadyOpensTheOrderListAndClosesThePaymentPage() {
        PayReadyWebHandler().handle(page, null, null, "https://pay.example/ready")
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(MyTradesOrderActivity::class.java.name, opened.component!!.className)
        assertTrue(page.isFinishing)
        val orders = Robolectric.buildActivity(MyTradesOrderActivity::class.java, opened).setup().get()
        idleUntil { orders.window.decorView.texts().isNotEmpty() }
        assertEquals(listOf("TG0001 · NT$560 · Delivered"), orders.window.decorView.texts())
    }

    @Test
    fun molPayFailShowsItsDialogAndOkOpensTheOrderList() {
        MolPayFailWebHandler().handle(page, null, null, "https://pay.example/molpay/fail")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            "The payment did not go through. Please check the order in your order list.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString(),
        )
        assertNull(shadowOf(page).nextStartedActivity)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MyTradesOrderActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertEquals(listOf("trackScreen", "com.torlanix.base.router.args.MyTradesOrder"), AnalyticsTracker.getInstance().events.last())
        assertFalse(page.isFinishing)
    }
}
