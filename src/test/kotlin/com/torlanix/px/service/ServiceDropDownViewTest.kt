/*
 * Robolectric tests for the service drop-down that lets a shopper switch between home delivery and
 * store pickup. open binds two services to the view, places the picked one in the title and
 * registers a listener that records picks. Tests then tap rows, the scrim or the close view. The
 * dropdown hides itself after a pick, but only once pending work has run.
 */
package com.torlanix.px.service

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.px.salepagelist.data.ServicePageWrapper
import databinding.ServiceActionBarBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import servicetype.ServiceType
import testing.pass
import testing.ticks
import tracking.ServicePageStepTracker

@RunWith(RobolectricTestRunner::class)
class ServiceDropDownViewTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Added to the activity's content so the view is attached and its clicks and layout run as on
     * screen.
     */
    private val view = ServiceDropDownView(activity).also { activity.findViewById<ViewGroup>(R.id.content_frame).addView(it) }
    private val title = TextView(activity)
    private val close = View(activity)
    /**
     * Names the listener received, in order.
     */
    private val picked = mutableListOf<String>()

    /** The drop-down for home delivery and store pickup, [selected] chosen, opened by its container. */
    private fun open(selected: ServiceType): RecyclerView {
        val services = listOf(ServicePageWrapper(ServiceType.Normal, "Home delivery"), ServicePageWrapper(ServiceType.PartialPickup, "Store pickup"))
        // The same TextView is passed as both of the binding's first two views, so title shows
        // whatever title text the view writes.
        view.bind(services, selected, ServiceActionBarBinding(title, title, close))
        view.setListener { picked += it.name }
        view.isVisible = true
        return view.findViewById(R.id.scrim_list)
    }

    @Test
    fun pickingAServiceSetsTheBarTitleAndCollapses() {
        val list = open(ServiceType.Normal)
        assertEquals("Home delivery", title.text)
        assertEquals(listOf(true, false), list.ticks())
        // A plain pick moves the tick, reports the service, sets the title and records it in
        // ServicePageStepTracker before collapsing.
        list.getChildAt(1).performClick()
        assertEquals(listOf(false, true), list.ticks())
        assertEquals(listOf("Store pickup"), picked)
        assertEquals("Store pickup", title.text)
        assertEquals(ServiceType.PartialPickup, ServicePageStepTracker.serviceType)
        // Collapsing is posted, so the view is still visible until pending work runs.
        pass()
        assertFalse(view.isVisible)
    }

    @Test
    fun homeDeliveryIsConfirmedFirstAndScrimOrCloseCollapse() {
        val list = open(ServiceType.PartialPickup)
        list.ticks()
        // Switching to home delivery collapses the view but reports nothing until the dialog is
        // confirmed.
        list.getChildAt(0).performClick()
        pass()
        assertFalse(view.isVisible)
        assertTrue(picked.isEmpty())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        pass()
        assertEquals(listOf("Home delivery"), picked)
        assertEquals("Home delivery", title.text)
        // updateSelection sets the title from the given service without a tap.
        view.updateSelection(ServiceType.PartialPickup)
        assertEquals("Store pickup", title.text)
        // Both the scrim and the close view collapse an opened drop-down.
        for (tap in listOf(view.findViewById(R.id.scrim_view), close)) {
            view.isVisible = true
            tap.performClick()
            pass()
            assertFalse(view.isVisible)
        }
    }
}
