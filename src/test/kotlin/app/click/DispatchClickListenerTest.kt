/*
 * Robolectric tests that run real screens, make a first load fail, tap the retry, and check both
 * the screen's result and that each tapped view's click listener is a DispatchClickListener of the
 * expected kind. Helpers read that kind from the listener the shadow holds and flatten view trees
 * to find rows inside dialogs.
 */
package app.click

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.o2oshop.newlocation.O2OLocationListFragment
import com.torlanix.product.ProductPageActivity
import com.torlanix.product.deliverypayment.PayPromotionWebViewFragment
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.apiservice.WebApiService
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
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import router.RouteFactory
import router.RouteTargets
import storetree.StoreTreeDialog
import testing.idleUntil
import testing.laidOut
import testing.open
import testing.pass
import ui.delivery.item.ExpandableItemView

/** DispatchClickListener's kinds where the running app creates them (kinds 2, 16, 18/19 and 25 run in their screens' tests). */
@RunWith(RobolectricTestRunner::class)
class DispatchClickListenerTest {
    /**
     * Depth-first, with the view itself before its children.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() }?.toList() ?: emptyList())

    /**
     * Throws ClassCastException, which fails the test, when the view's listener is of another
     * type.
     */
    private fun View.kind() = (shadowOf(this).onClickListener as DispatchClickListener).kind

    /** The latest prompt's Reconnect (shown after a failed load) of [kind], tapped. */
    private fun reconnect(kind: Int) {
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        val button = prompt.getButton(DialogInterface.BUTTON_POSITIVE)
        // Text and kind are compared as one pair, so a failure shows both.
        assertEquals("Reconnect" to kind, button.text.toString() to button.kind())
        button.performClick()
        // Tapping must also dismiss the prompt.
        assertFalse(prompt.isShowing)
    }

    @Test
    fun storeLocationsLoadAgainAfterAFailureAndFollowTheCityAreaTree() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // setProperty returns the old value, and the finally block restores it once the failed
        // first load is seen, so the retry reaches the normal host.
        val host = System.setProperty("torlanix.api.host", "127.0.0.1:9")
        val page = try {
            RouteMeta("com.torlanix.base.router.args.O2OLocationListFragment").navigate(main)
            // Runs the pending fragment transaction now, so the container already holds the
            // fragment.
            main.supportFragmentManager.executePendingTransactions()
            (main.supportFragmentManager.findFragmentById(IdRes.content_frame) as O2OLocationListFragment).also { f -> idleUntil { f.retryPrompt != null } }
        } finally { System.setProperty("torlanix.api.host", host) }
        reconnect(5)
        // The page drops its prompt once the retry starts.
        assertNull(page.retryPrompt)
        // The store list is the second child of the page's root view.
        val list = (page.requireView() as ViewGroup).getChildAt(1) as RecyclerView
        // Only rows that have a store name view are collected.
        fun stores() = list.laidOut().children.mapNotNull { it.findViewById<TextView>(R.id.store_name)?.text?.toString() }.toList()
        // The retry loads asynchronously, so the test waits until rows appear.
        idleUntil { stores().isNotEmpty() }
        assertEquals(listOf("Taipei Main Store", "Da'an Store", "Taichung Store", "Tainan Outlet", "Tokyo Ginza Store"), stores())
        // The area button starts on all areas and carries kind 4.
        assertEquals("All areas" to 4, page.areaButton.text.toString() to page.areaButton.kind())

        fun tree(): ExpandableListView {
            // Each call taps the area button and so opens the store tree dialog again.
            page.areaButton.performClick()
            return StoreTreeDialog.dialog!!.findViewById(IdRes.store_tree_expandable_list)
        }
        fun ExpandableListView.rows(): List<TextView> {
            // A fixed 1080 by 4000 px measure and layout make sure the row views exist before they
            // are read.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
            return children.map { it as TextView }.toList()
        }
        val cities = tree()
        assertEquals(listOf("Taipei", "Taichung", "Tainan"), cities.rows().map { it.text.toString() })
        // Clicking the first group opens that city's areas as rows below it; one area row is then
        // tapped.
        cities.performItemClick(cities.getChildAt(0), 0, 0)
        cities.rows().first { it.text.toString() == "Da'an" }.performClick()
        // Choosing an area must close the dialog.
        assertFalse(StoreTreeDialog.dialog!!.isShowing)
        // The list then narrows to that area's single store.
        idleUntil { stores() == listOf("Da'an Store") }
        assertEquals("Da'an", page.areaButton.text.toString())
        // the tree opens again with the chosen area's city open
        assertTrue(tree().isGroupExpanded(0))
    }

    @Test
    fun refereeStoresLoadAgainAfterAFailure() {
        // The real service is kept so the finally block can put it back.
        val service = TorlaNixApiClient.instance.webApiService
        // A service at a local address makes the first load fail, which raises the dialog the test
        // waits for.
        TorlaNixApiClient.instance.webApiService = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(WebApiService::class.java)
        val referee = try {
            open(RouteMeta("com.torlanix.base.router.args.LocationRefereeListFragment")).also { idleUntil { ShadowDialog.getLatestDialog() != null } }
        } finally { TorlaNixApiClient.instance.webApiService = service }
        // Kind 24 is this screen's retry, and the restored service then loads the list.
        reconnect(24)
        val list = referee.findViewById<ListView>(android.R.id.list)
        // Loading is asynchronous, so the test waits for three rows.
        idleUntil { list.adapter?.count == 3 }
        assertEquals(3, list.adapter.count)
    }

    @Test
    fun payAndDeliverExpandableRowsPromotionOpensItsLink() {
        // Opens sale page 101 through the router and waits until its data has loaded.
        val page = open(RouteFactory.create(RouteTargets.salePage, bundleOf("salePageId" to 101))) as ProductPageActivity
        idleUntil { page.salePage != null }
        val list = page.findViewById<RecyclerView>(R.id.product_page_list).laidOut()
        // Tapping the row that holds the delivery layout opens a dialog.
        list.findContainingItemView(page.findViewById(R.id.viewholder_product_delivery_deliverylayout))!!.performClick()
        // Searches the dialog's whole view tree for the expandable row titled ATM.
        val atm = ShadowDialog.getLatestDialog().window!!.decorView.all().filterIsInstance<ExpandableItemView>().first { it.title.text.toString() == "ATM" }
        val link = atm.findViewById<TextView>(R.id.paymentPromotionMessage)
        // The promotion link carries kind 8.
        assertEquals("Pay by ATM transfer" to 8, link.text.toString() to link.kind())
        link.performClick()
        pass()
        // The link must open a promotion web view fragment in the content frame, with the row's
        // address as its url argument.
        val web = page.supportFragmentManager.findFragmentById(IdRes.content_frame) as PayPromotionWebViewFragment
        assertEquals("https://example.com/atm", web.requireArguments().getString("url"))
    }
}
