/*
 * Covers the store list: the order DistanceComparator produces and the rows StoreListAdapter shows
 * inside a RecyclerView on a MainActivity. The adapter's items can include a footer entry, which
 * appears only while isFooterVisible is set. Store rows pass their name and id to onStoreClick.
 * The phone number is a clickable span: it starts a dial intent when the package manager resolves
 * one and shows a toast otherwise.
 */
package app.store

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.data.model.newo2o.LocationListDataList
import com.torlanix.module.shoppingcart.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.laidOut

@RunWith(RobolectricTestRunner::class)
class StoreListTest {
    /**
     * LocationId is set to the name's length, so "Tokyo" and "Da'an" both get id 5. Domestic 1
     * marks a domestic store.
     */
    private fun store(name: String, domestic: Int, lat: String, lng: String, tel: String = "") = LocationListDataList().apply {
        LocationId = name.length
        Name = name
        Domestic = domestic
        Latitude = lat
        Longitude = lng
        Address = "$name Rd"
        Tel = tel
    }

    @Test
    fun storesSortDomesticFirstThenNearestTheReferencePoint() {
        // Domestic stores (1) come before the others (0), and within each group the store nearer
        // the reference point comes first. So Da'an precedes Taichung, and Osaka precedes Tokyo.
        val stores = listOf(store("Tokyo", 0, "35.67", "139.76"), store("Taichung", 1, "24.14", "120.67"), store("Osaka", 0, "34.69", "135.50"), store("Da'an", 1, "25.033", "121.5436"))
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Da'an", "Taichung", "Osaka", "Tokyo"), stores.sortedWith(DistanceComparator() as Comparator<LocationListDataList>).map { it.Name })
    }

    @Test
    fun storeRowsHandTheirStoreOnAndLinkThePhoneToTheDialerOrSayThereIsNoneAndEndWithTheFooter() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val adapter = StoreListAdapter(activity, null)
        // The third item has Type 1 and no name. It is the footer entry, which adds the
        // holiday-hours text only while isFooterVisible is true.
        adapter.items.addAll(listOf(store("Da'an", 1, "25.033", "121.5436", "02-2700-1234"), store("Tokyo", 0, "35.67", "139.76"), LocationListDataList().apply { Type = 1 }))
        adapter.isFooterVisible = true
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        // Tokyo contributes only its name and address, because its Tel is empty.
        assertEquals(listOf("Da'an", "Da'an Rd", "02-2700-1234", "Tokyo", "Tokyo Rd", "Store hours may change on holidays."), list.laidOut().texts())
        adapter.isFooterVisible = false
        // notifyDataSetChanged makes the list rebind with the footer flag off before laidOut reads
        // the texts again.
        adapter.notifyDataSetChanged()
        assertEquals(listOf("Da'an", "Da'an Rd", "02-2700-1234", "Tokyo", "Tokyo Rd"), list.laidOut().texts())

        val picked = mutableListOf<Pair<String?, Int>>()
        adapter.onStoreClick = { name, id -> picked += name to id }
        // Child 1 is the Tokyo row, so the callback receives its name and its LocationId, 5.
        list.getChildAt(1).performClick()
        assertEquals(listOf("Tokyo" to 5), picked)

        val tel = list.getChildAt(0).findViewById<TextView>(R.id.store_tel)
        val link = (tel.text as Spanned).getSpans(0, tel.text.length, ClickableSpan::class.java).single()
        // No activity resolves ACTION_DIAL yet, so clicking the number shows a toast and starts
        // nothing.
        link.onClick(tel)
        assertEquals("This device can't make phone calls.", ShadowToast.getTextOfLatestToast())
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:02-2700-1234"))
        // Registering a resolver for this exact dial intent makes the same click start it with the
        // row number's tel: URI.
        shadowOf(activity.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } })
        link.onClick(tel)
        assertEquals(dial.data, shadowOf(activity).nextStartedActivity.data)
    }
}
