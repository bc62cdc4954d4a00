/*
 * Robolectric tests of SearchViewNavContentsActivity and its SearchResultFragment: result count
 * and paging, sort order, filter, refresh, the three layout modes, recording of typed searches,
 * and part-number search. search() starts the activity with keyword and part-number extras and
 * waits until the count title is filled. choose() opens a button's option dialog and picks an item
 * from the latest AlertDialog, then waits for the list to reload.
 */
package com.torlanix.search.result

import android.app.SearchManager
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.search.SearchViewNavContentsActivity
import com.torlanix.trace.pager.TraceListTabFragment
import com.torlanix.ui.TripleLayoutRecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import search.SearchHistory
import testing.*

@RunWith(RobolectricTestRunner::class)
class SearchResultTest {
    // The controller is kept so the test can recreate the activity.
    private lateinit var screen: ActivityController<SearchViewNavContentsActivity>
    private val activity get() = screen.get()
    private val fragment get() = activity.supportFragmentManager.findFragmentById(R.id.result_layout_fragment) as SearchResultFragment
    private val list get() = fragment.requireView().findViewById<TripleLayoutRecyclerView>(R.id.recyclerview)
    private val span get() = (list.layoutManager as GridLayoutManager).spanCount

    private fun search(keyword: String, partNumber: Boolean = false, intent: Intent = Intent()) {
        // setClass keeps any action and extras of the given intent (such as ACTION_SEARCH) and
        // only sets the target.
        screen = Robolectric.buildActivity(SearchViewNavContentsActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(), SearchViewNavContentsActivity::class.java)
            .putExtra("com.torlanix.searchview.SEARCH_KEYWORD", keyword).putExtra("com.torlanix.search.by.part.number", partNumber)).setup()
        idleUntil { fragment.countTitle.text.isNotEmpty() }
    }

    private fun titles() = list.laidOut().children.map { it.findViewById<TextView>(R.id.product_card_title).text.toString() }.toList()

    private fun choose(button: TextView, item: Int) {
        button.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, 0)
        idleUntil { list.adapter!!.itemCount > 0 }
    }

    @Test
    fun resultsComePageByPageAndOpenTheProduct() {
        search("Tea")
        // Four matches arrive in pages of three.
        assertEquals("4 products", fragment.countTitle.text)
        // pages of three: the list's end shows, the next page comes
        idleUntil { titles().size == 4 }
        assertEquals(listOf("Black Tea Tin", "Ceramic Tea Cup", "Green Tea Bags", "Oolong Tea 300g"), titles())
        list.getChildAt(0).performClick()
        // The first card is Black Tea Tin, which opens sale page 103.
        assertEquals(103, nextIntent().getIntExtra("salePageId", 0))
        // the bottom navigation opens its pages on the main screen
        activity.findViewById<View>(R.id.bottom_navigation_view).let { (it as LinearLayout).getChildAt(3).performClick() }
        val main = next() as MainActivity
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame) is TraceListTabFragment }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_frame) is TraceListTabFragment)
    }

    @Test
    fun orderFilterLayoutAndRefreshReloadTheResults() {
        search("Tea")
        choose(fragment.orderByButton, 1)
        // Option 1 sorts by price, lowest first.
        assertEquals("Price: low to high", fragment.orderByButton.text)
        assertEquals(listOf("Green Tea Bags", "Ceramic Tea Cup", "Oolong Tea 300g"), titles().take(3))
        choose(fragment.filterButton, 2)
        // Filter option 2 narrows the results to one cup.
        assertEquals(listOf("Cups", "1 products", "Ceramic Tea Cup"), listOf(fragment.filterButton.text, fragment.countTitle.text) + titles())
        fragment.onRefresh()
        idleUntil { list.adapter!!.itemCount > 0 }
        // Refreshing reloads with the chosen filter still applied.
        assertEquals(listOf("Ceramic Tea Cup"), titles())
        val modes = fragment.requireView().findViewById<RadioGroup>(R.id.salepage_list_radiogroup).children.toList()
        // The radio buttons switch layouts: index 2 gives one column, index 1 horizontal rows, and
        // index 0 two columns.
        modes[2].performClick()
        assertEquals(1, span)
        modes[1].performClick()
        assertEquals(LinearLayout.HORIZONTAL, (list.laidOut().getChildAt(0) as LinearLayout).orientation)
        modes[0].performClick()
        assertEquals(2, span)
    }

    @Test
    fun typedSearchIsRecordedAndEmptyOrPartNumberResults() {
        // An ACTION_SEARCH intent records its query in history, and "zzz" matches nothing.
        search("zzz", intent = Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zzz"))
        assertEquals(listOf("zzz"), SearchHistory(activity).keywords())
        assertEquals("0 products" to View.VISIBLE, fragment.countTitle.text to fragment.emptyLayout.visibility)
        // a later search elsewhere, then this screen recreated: its keyword is not recorded again
        SearchHistory(activity).addKeyword("tea")
        screen.recreate()
        // Recreating did not add "zzz" again, so "tea" stays first.
        assertEquals(listOf("tea", "zzz"), SearchHistory(activity).keywords())
        search("TE-300", partNumber = true)
        // A part-number search returns the single matching product and hides the sort button.
        assertEquals(listOf("Oolong Tea 300g") to View.INVISIBLE, titles() to fragment.orderByButton.visibility)
    }
}
