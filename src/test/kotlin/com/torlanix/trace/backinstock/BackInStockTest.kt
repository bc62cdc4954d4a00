/*
 * Exercises the back-in-stock list and its alert dialog: cards showing a member's alerts, deleting
 * by icon or swipe, favourites, adding to cart, the signed-out case, the notification header and
 * subscribing an e-mail address. tab launches the fragment and waits until the list holds the
 * header plus the expected rows. row, card and header index past that header, which always sits at
 * child 0. After each test resetShop puts the shop state back, so deletions and subscriptions
 * don't carry over. Tests that need a member call signIn before tab.
 */
package com.torlanix.trace.backinstock

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Paint
import android.provider.Settings
import android.text.SpannableString
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.context.IdRes
import backinstock.productcard.BackInStockProductCardView
import com.torlanix.MainActivity
import com.torlanix.backinstockalert.BackInStockAlert
import com.torlanix.backinstockalert.dialog.BackInStockAlertDialogFragment
import com.torlanix.product.ProductPageActivity
import com.torlanix.product.sku.ProductSkuSheetFragment
import com.torlanix.R
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import router.RouteFactory
import router.RouteTargets
import testing.laidOut
import testing.open
import com.torlanix.trace.backinstock.view.BaseSwipeItemView
import com.torlanix.trace.view.InfoHeaderView
import navigation.FragmentLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import testing.idleUntil
import testing.nextIntent
import testing.resetShop
import testing.signIn

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BackInStockTest {
    /**
     * The controller is kept so the header test can pause and resume the activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    @After
    fun reset() = resetShop()

    /** The back-in-stock tab with its [rows] alerts, as the favourites tabs show it. */
    private fun tab(rows: Int = 2): BackInStockFragment {
        FragmentLauncher(BackInStockFragment::class.java).launch(activity)
        activity.supportFragmentManager.executePendingTransactions()
        val f = activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as BackInStockFragment
        // childCount includes the header, hence rows + 1, and with rows 0 only the header is
        // awaited. The first title must also be filled, because cards are bound after their data
        // arrives.
        idleUntil { f.list.childCount == rows + 1 && (rows == 0 || text(card(f, 0), IdRes.product_card_title).isNotEmpty()) }
        return f
    }

    /**
     * Index 0 is the header, so alert i sits at child i + 1.
     */
    private fun row(f: BackInStockFragment, i: Int) = f.list.getChildAt(i + 1) as BaseSwipeItemView
    /**
     * The product card is the swipeable content inside the row.
     */
    private fun card(f: BackInStockFragment, i: Int) = row(f, i).swipeableView as BackInStockProductCardView
    private fun header(f: BackInStockFragment) = f.list.getChildAt(0) as InfoHeaderView
    /**
     * A view that is not VISIBLE reads as "", which is why expected lists use "" for hidden
     * labels.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
    /**
     * Waits until the latest toast has this text and then returns it.
     */
    private fun toast(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }.let { ShadowToast.getTextOfLatestToast() }

    private val notifications get() = activity.getSystemService(NotificationManager::class.java)

    @Test
    fun cardsShowTheMembersAlerts() {
        signIn()
        val f = tab()
        assertEquals("We will notify you when these items are back in stock.", text(header(f), IdRes.notification_information))
        val promo = card(f, 0)
        assertEquals(listOf("Oolong Tea 300g", "Tea week: 10% off", "NT$432.00", "NT$480.00", "300g / Roasted", "Subscribed on 2026/09/01"),
            listOf(IdRes.product_card_title, IdRes.product_card_price_label, IdRes.product_card_price1, IdRes.product_card_price2,
                IdRes.product_card_sku_name, IdRes.product_card_subscribed_date).map { text(promo, it) })
        // The second price is drawn struck through.
        assertTrue(promo.findViewById<TextView>(IdRes.product_card_price2).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // A card in the first state has its cart button disabled, in the colour asserted next.
        assertFalse(promo.addShoppingCartButton.isEnabled)
        assertEquals(0xFFD8D8D8.toInt(), promo.addShoppingCartButton.currentTextColor)
        assertEquals(View.VISIBLE, promo.favoriteButton.visibility)
        assertFalse(promo.favoriteButton.isSelected)
        val plain = card(f, 1)
        // The plain card shows no price label and no second price.
        assertEquals(listOf("Ceramic Tea Cup", "", "NT$280.00", "", "Blue glaze"),
            listOf(IdRes.product_card_title, IdRes.product_card_price_label, IdRes.product_card_price1, IdRes.product_card_price2,
                IdRes.product_card_sku_name).map { text(plain, it) })
        assertTrue(plain.addShoppingCartButton.isEnabled)
        assertEquals("Delete", text(row(f, 1), IdRes.swipe_action_info))
        // the image opens the product page
        promo.findViewById<View>(IdRes.product_card_image).performClick()
        nextIntent().let {
            assertEquals(ProductPageActivity::class.java.name, it.component!!.className)
            assertEquals(101, it.getIntExtra("salePageId", 0))
        }
    }

    @Test
    fun deleteRemovesTheAlert() {
        signIn()
        val f = tab()
        card(f, 0).deleteIcon.performClick()
        // Header plus the one remaining alert.
        idleUntil { f.list.childCount == 2 }
        assertEquals("Ceramic Tea Cup", text(card(f, 0), IdRes.product_card_title))
        // A freshly opened tab still shows one alert, so the delete reached the shop.
        assertEquals(1, tab(1).list.childCount - 1)
    }

    @Test
    fun swipingARowLeftDeletesItsAlert() {
        signIn()
        val f = tab()
        // The vertical middle of the first row; the touches are sent to the list itself.
        val y = row(f, 0).let { it.top + it.height / 2f }
        val w = f.list.width.toFloat()
        fun touch(action: Int, x: Float) = f.list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        // The swipe starts 10 px from the right edge, moves left in tenths of the width and lifts
        // at the left edge.
        touch(MotionEvent.ACTION_DOWN, w - 10)
        for (x in 9 downTo 0) touch(MotionEvent.ACTION_MOVE, w * x / 10)
        touch(MotionEvent.ACTION_UP, 0f)
        // Each poll advances the clock 50 ms, so the swipe-out animation and the delete can
        // finish.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); f.list.childCount == 2 }
        assertEquals("Ceramic Tea Cup", text(card(f, 0), IdRes.product_card_title))
    }

    @Test
    fun favouriteMarksTheProduct() {
        signIn()
        val f = tab()
        card(f, 0).favoriteButton.performClick()
        idleUntil { card(f, 0).favoriteButton.isSelected }
        // Reopening the tab shows the favourite still set.
        assertTrue(tab().let { card(it, 0).favoriteButton.isSelected })
    }

    @Test
    fun addToCartAddsOnlyWhatIsBackInStock() {
        signIn()
        val f = tab()
        card(f, 1).addShoppingCartButton.performClick()
        assertEquals("Added to cart", toast("Added to cart"))
        // the greyed button's SKU is refused by the shop too
        card(f, 0).addShoppingCartButton.performClick()
        assertEquals("This item is still sold out.", toast("This item is still sold out."))
    }

    @Test
    fun signedOutShowsTheShopsRefusal() {
        // Signed out, so only the header is awaited.
        val f = tab(0)
        assertEquals("Please sign in first.", toast("Please sign in first."))
        // The shop's refusal leaves only the header in the list.
        assertEquals(1, f.list.childCount)
    }

    @Test
    fun infoHeaderShowsItsTextOnceAndTheSettingsButtonWhileTheChannelIsOff() {
        // The channel is created with IMPORTANCE_NONE before the tab opens, so the header starts
        // with notifications off.
        notifications.createNotificationChannel(NotificationChannel("shop", "Shop news", NotificationManager.IMPORTANCE_NONE))
        signIn()
        val h = header(tab())
        // A second call with new text leaves the header's text as it was.
        h.appendInfo(listOf(SpannableString("again")), true)
        assertEquals("We will notify you when these items are back in stock.", text(h, IdRes.notification_information))
        assertEquals("shop", h.notificationChannelId)
        val button = h.findViewById<TextView>(IdRes.button_notification_permission)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        nextIntent().let {
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, it.action)
            assertEquals(activity.packageName, it.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        }
        // turned on in the settings: hidden on return
        notifications.getNotificationChannel("shop").importance = NotificationManager.IMPORTANCE_DEFAULT
        // Pausing and resuming makes the header check the channel again.
        controller.pause().resume()
        assertEquals(View.GONE, button.visibility)
        // all of the app's notifications turned off: the button shows again
        shadowOf(notifications).setNotificationsEnabled(false)
        // Resuming again picks up that all notifications are off, even with the channel on.
        controller.pause().resume()
        assertEquals(View.VISIBLE, button.visibility)
    }

    /**
     * Shows the dialog for the SKU directly and finds it by its tag.
     */
    private fun alert(skuId: Int): BackInStockAlertDialogFragment {
        BackInStockAlert.show(activity.supportFragmentManager, skuId)
        activity.supportFragmentManager.executePendingTransactions()
        return activity.supportFragmentManager.findFragmentByTag("BackInStockAlert") as BackInStockAlertDialogFragment
    }

    /** The alert as the product page offers it: sold-out sale page [id]'s options, its first SKU tapped. */
    private fun alertOfProductPage(id: Int): BackInStockAlertDialogFragment {
        // open starts the route's activity and returns it.
        val page = open(RouteFactory.create(RouteTargets.salePage, bundleOf("salePageId" to id))) as ProductPageActivity
        idleUntil { page.salePage != null }
        // Tapping the options bar title opens the SKU sheet.
        page.findViewById<RecyclerView>(R.id.product_page_list).laidOut().findViewById<View>(R.id.viewholder_product_options_bar_title_textview).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.supportFragmentManager.findFragmentByTag("sku") as ProductSkuSheetFragment
        // Tapping the first SKU chip of a sold-out page makes the sheet show the alert in its own
        // child manager.
        sheet.requireView().findViewById<ChipGroup>(R.id.sku_options_chip_group).getChildAt(0).performClick()
        sheet.childFragmentManager.executePendingTransactions()
        return sheet.childFragmentManager.findFragmentByTag("BackInStockAlert") as BackInStockAlertDialogFragment
    }

    /**
     * Waits until the dialog is dismissed, then returns that check for assertTrue.
     */
    private fun DialogFragment.gone() = idleUntil { dialog == null }.let { dialog == null }

    @Test
    fun alertSubscribesAValidEmail() {
        signIn()
        val d = alertOfProductPage(103)
        // The error view starts INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, d.getEmailErrorView().visibility)
        d.getEmailEditText().setText("ada@example.com")
        d.requireView().findViewById<View>(IdRes.back_in_stock_alert_dialog_button).performClick()
        assertEquals("We will e-mail you when it is back in stock.", toast("We will e-mail you when it is back in stock."))
        assertTrue(d.gone())
        // The new subscription shows as a third card, with the chosen SKU's name.
        assertEquals("Large tin", text(card(tab(3), 2), IdRes.product_card_sku_name))
    }

    @Test
    fun alertShowsWhyAnEmailIsRefusedAndCloses() {
        signIn()
        val d = alert(3012)
        val button = d.requireView().findViewById<View>(IdRes.back_in_stock_alert_dialog_button)
        d.getEmailEditText().setText("ada@")
        button.performClick()
        // An incomplete address is refused in the dialog itself.
        assertEquals("Please enter a valid e-mail address.", text(d.requireView(), IdRes.back_in_stock_alert_dialog_email_error))
        d.getEmailEditText().setText("ada@example.com")
        button.performClick()
        // The shop's refusal arrives later, so this waits for its text to appear.
        idleUntil { d.getEmailErrorView().text.startsWith("This") }
        assertEquals("This item is in stock now.", d.getEmailErrorView().text.toString())
        d.requireView().findViewById<View>(IdRes.back_in_stock_alert_dialog_close).performClick()
        assertTrue(d.gone())
        // shown again, the same dialog reads its new field and its button works
        d.show(activity.supportFragmentManager, "BackInStockAlert")
        activity.supportFragmentManager.executePendingTransactions()
        d.getEmailEditText().setText("ada@")
        d.requireView().findViewById<View>(IdRes.back_in_stock_alert_dialog_button).performClick()
        assertEquals("Please enter a valid e-mail address.", text(d.requireView(), IdRes.back_in_stock_alert_dialog_email_error))
    }
}
