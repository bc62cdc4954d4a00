/*
 * Robolectric tests of SearchPageFragment: hot keywords, suggestions while typing, part-number
 * search and the recent-search history. rows() turns each list row into one string. A plain
 * TextView row gives its text; a group row gives its second child, which for the hot-keyword row
 * is a group of chips joined with commas. The header's second child is its "Clear" button, so
 * rows() renames it "Recent searches" while tap("Clear") still finds the button. type() sets the
 * query without submitting it and waits until the rows match.
 */
package com.torlanix.search

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.R
import navigation.FragmentLauncher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import search.SearchHistory
import testing.*

@RunWith(RobolectricTestRunner::class)
class SearchPageTest {
    // Used both to seed history before the page opens and to check what the page stored.
    private val history = SearchHistory(RuntimeEnvironment.getApplication())
    private lateinit var page: SearchPageFragment
    private val list get() = page.requireView().findViewById<RecyclerView>(R.id.search_recyclerview)
    private val field get() = page.requireView().findViewById<SearchView>(R.id.searchView)
    // The hot-keyword chips as rows() joins them.
    private val hot = "Oolong,Pineapple cake,Tea cup"

    private fun open() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        FragmentLauncher.of(SearchPageFragment::class.java).launch(activity)
        // Keeps polling until the fragment is attached and its list has rows, storing the fragment
        // in page along the way.
        idleUntil { (activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as? SearchPageFragment)?.also { page = it } != null && rows().isNotEmpty() }
    }

    /** Each row's text (the header's title, the hot keywords row's chips). */
    private fun views() = list.laidOut().children.map { it as? TextView ?: (it as ViewGroup).getChildAt(1) }
    private fun rows() = views().map { (it as? ViewGroup)?.children?.joinToString(",") { c -> (c as TextView).text } ?: (it as TextView).text.toString() }
        .map { if (it == "Clear") "Recent searches" else it }.toList()
    private fun tap(text: String) = views().first { (it as? TextView)?.text == text }.performClick()

    private fun type(text: String, vararg rows: String) {
        field.setQuery(text, false)
        idleUntil { rows() == rows.toList() }
        assertEquals(rows.toList(), rows())
    }

    @Test
    fun hotKeywordsSuggestionsAndPartNumbers() {
        open()
        assertEquals(listOf(hot) to "Search products or part number", rows() to field.queryHint)
        type("tea", "Oolong Tea 300g", "Green Tea Bags", "Black Tea Tin", "Ceramic Tea Cup")
        // A part-number-like query gives a single uppercased part-number suggestion.
        type("te-3", "Part number: TE-300")
        tap("Part number: TE-300")
        val results = nextIntent()
        assertEquals("TE-300" to true, results.getStringExtra("com.torlanix.searchview.SEARCH_KEYWORD") to results.getBooleanExtra("com.torlanix.search.by.part.number", false))
        // History keeps a part number as "@TE-300&", while the row shows plain "TE-300".
        assertEquals(listOf("@TE-300&"), history.keywords())
        // An empty query shows recent searches above the hot keywords.
        type("", "Recent searches", "TE-300", hot)
    }

    @Test
    fun historyShowsThreeUntilExpandedAndClears() {
        // Added a to d, so d is newest; only three show until "Show more" is tapped.
        listOf("a", "b", "c", "d").forEach(history::addKeyword)
        open()
        assertEquals(listOf("Recent searches", "d", "c", "b", "Show more", hot), rows())
        tap("Show more")
        assertEquals(listOf("d", "c", "b", "a", "Show less"), rows().subList(1, 6))
        tap("Show less")
        // a keyword tapped moves to the top and is searched
        tap("b")
        // Tapping b moves it to the top and starts a search for it.
        assertEquals(listOf("Recent searches", "b", "d", "c", "Show more") to "b", rows().take(5) to nextIntent().getStringExtra("com.torlanix.searchview.SEARCH_KEYWORD"))
        tap("Clear")
        assertEquals(listOf(hot) to emptyList<String>(), rows() to history.keywords())
        // Submitting the query records it and opens the results activity.
        field.setQuery("Tea", true)
        assertEquals(listOf("Tea") to SearchViewNavContentsActivity::class.java.name, history.keywords() to nextIntent().component!!.className)
    }
}
