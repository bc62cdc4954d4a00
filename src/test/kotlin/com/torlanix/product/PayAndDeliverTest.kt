/*
 * Checks the payment and delivery dialog that opens from the delivery row of sale page 101. rows()
 * opens the page through its route, waits for the sale page data, lays out the product list and
 * taps the row holding the delivery layout. It then returns the content of the first ScrollView in
 * the latest dialog. row() picks one child of that content by an exact text anywhere inside it.
 * Each test calls rows() first, which also sets page for the later lookups.
 */
package com.torlanix.product

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import com.torlanix.R
import com.torlanix.product.deliverypayment.PayPromotionWebViewFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import router.RouteFactory
import router.RouteTargets
import testing.idleUntil
import testing.laidOut
import testing.nextIntent
import testing.open

@RunWith(RobolectricTestRunner::class)
class PayAndDeliverTest {
    private lateinit var page: ProductPageActivity

    /** Sale page 101's delivery row tapped: the dialog's rows. */
    private fun rows(): ViewGroup {
        page = open(RouteFactory.create(RouteTargets.salePage, bundleOf("salePageId" to 101))) as ProductPageActivity
        idleUntil { page.salePage != null }
        // The list must be laid out so its rows exist as child views before findContainingItemView
        // can find the delivery row.
        val list = page.findViewById<RecyclerView>(R.id.product_page_list).laidOut()
        // Clicks the whole list item that contains the delivery layout, so the row's own click
        // listener opens the dialog.
        list.findContainingItemView(page.findViewById(R.id.viewholder_product_delivery_deliverylayout))!!.performClick()
        return ShadowDialog.getLatestDialog().window!!.decorView.all().filterIsInstance<ScrollView>()[0].getChildAt(0) as ViewGroup
    }

    /**
     * Flattens the view tree in pre-order, with the view itself first.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Returns the first direct child that holds a TextView with exactly this text. first throws
     * NoSuchElementException if none matches.
     */
    private fun ViewGroup.row(title: String) = (0 until childCount).map { getChildAt(it) }.first { r -> r.all().any { it is TextView && it.text.toString() == title } }

    /**
     * Checks only the view's own visibility flag, not whether its parents are shown.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun dialogListsPaymentsWithIconsAndLivePromotionsThenDeliveries() {
        val rows = rows()
        // isShown drops texts inside hidden or collapsed parts, so only what the user sees is
        // compared.
        val texts = rows.all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        assertTrue(texts.containsAll(listOf("Payment", "CreditCardOnce", "LinePay", "ATM", "Wallet", "SevenEleven", "5% back",
            "Delivery", "Home delivery", "Free", "Free delivery this week", "Store pickup", "Overseas shipping")))
        assertTrue(texts.any { it.startsWith("LINE Points on every order") })
        assertTrue(rows.all().filter { it.id == R.id.paymentImage }.all { (it as ImageView).drawable != null })
        // The SevenEleven row exists but its promotion tag is not visible.
        assertEquals(false, rows.row("SevenEleven").shown(R.id.paymentPromotionTag))
    }

    @Test
    fun expandingAPaymentCollapsesTheOther() {
        val rows = rows()
        val (card, atm) = listOf("CreditCardOnce", "ATM").map { rows.row(it) }
        card.performClick()
        // The pairs compare both rows' content visibility in one assertion. Opening ATM must close
        // the card's content.
        assertEquals(true to false, card.shown(R.id.paymentContent) to atm.shown(R.id.paymentContent))
        atm.performClick()
        assertEquals(false to true, card.shown(R.id.paymentContent) to atm.shown(R.id.paymentContent))
        assertTrue(atm.findViewById<TextView>(R.id.paymentContent).text.contains("Transfer within 3 days."))
    }

    @Test
    fun promotionLinkOpensTheWebPageAndOverseasRowTheShippingPage() {
        val rows = rows()
        // The LinePay promotion message opens an in-app web fragment. Idling runs its transaction
        // into content_frame.
        rows.row("LinePay").findViewById<View>(R.id.paymentPromotionMessage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val web = page.supportFragmentManager.findFragmentById(IdRes.content_frame) as PayPromotionWebViewFragment
        assertEquals("https://example.com/linepay", web.requireArguments().getString("url"))
        rows.row("Overseas shipping").performClick()
        val intent = nextIntent()
        // The overseas row opens the shipping page with the session's shop id and checkout=true.
        // The package is set to the app's own, so the intent resolves within the app.
        assertTrue(intent.dataString!!.endsWith("v2/shipping/oversea?companyId=7&shopId=${config.AppSession.shopId()}&checkout=true"))
        assertEquals(page.packageName, intent.`package`)
    }
}
