package com.torlanix.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.R
import navigation.FragmentLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import search.SearchHistory
import testing.idleUntil
import testing.laidOut
import testing.nextIntent

@RunWith(RobolectricTestRunner::class)
class SearchPageTest {
    private val history = SearchHistory(RuntimeEnvironment.getApplication())
    private lateinit var page: SearchPageFragment
    private val list get() = page.requireView().findViewById<RecyclerView>(R.id.search_recyclerview)
    private val field get() = page.requireView().findViewById<SearchView>(R.id.searchView)

    private fun open() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        FragmentLauncher.of(SearchPageFragment::class.java).launch(activity)
        idleUntil { activity.supportFragmentManager.findFragmentById(IdRes.content_frame) is SearchPageFragment }
        page = activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as SearchPageFragment
        idleUntil { rows().isNotEmpty() }
    }

    /** Each row's text; the hot keywords row: its chips. */
    private fun rows() = list.laidOut().children.map { v ->
        if (v is TextView) v.text.toString() else ((v as ViewGroup).getChildAt(1) as? ViewGroup)?.children?.joinToString(",") { (it as TextView).text }
            ?: (v.getChildAt(0) as TextView).text.toString()
    }.toList()

    private fun tap(text: String) = list.children.first { (it as? TextView)?.text == text || ((it as? ViewGroup)?.getChildAt(1) as? TextView)?.text == text }
        .let { (it as? TextView ?: (it as ViewGroup).getChildAt(1)).performClick() }

    private fun type(text: String, rows: List<String>) {
        field.setQuery(text, false)
        idleUntil { rows() == rows }
        assertEquals(rows, rows())
    }

    @Test
    fun hotKeywordsSuggestionsAndPartNumbers() {
        open()
        assertEquals(listOf("Oolong,Pineapple cake,Tea cup"), rows())
        assertEquals("Search products or part number", field.queryHint)
        type("tea", listOf("Oolong Tea 300g", "Green Tea Bags", "Black Tea Tin", "Ceramic Tea Cup"))
        type("te-3", listOf("Part number: TE-300"))
        tap("Part number: TE-300")
        val results = nextIntent()
        assertEquals("TE-300" to true, results.getStringExtra("com.torlanix.searchview.SEARCH_KEYWORD") to results.getBooleanExtra("com.torlanix.search.by.part.number", false))
        assertEquals(listOf("@TE-300&"), history.keywords())
        type("", listOf("Recent searches", "TE-300", "Oolong,Pineapple cake,Tea cup"))
    }

    @Test
    fun historyShowsThreeUntilExpandedAndClears() {
        listOf("a", "b", "c", "d").forEach(history::addKeyword)
        open()
        assertEquals(listOf("Recent searches", "d", "c", "b", "Show more", "Oolong,Pineapple cake,Tea cup"), rows())
        tap("Show more")
        assertEquals(listOf("d", "c", "b", "a", "Show less"), rows().subList(1, 6))
        tap("Show less")
        tap("b")
        // the keyword tapped moves to the top and is searched
        assertEquals(listOf("Recent searches", "b", "d", "c", "Show more"), rows().take(5))
        assertEquals("b", nextIntent().getStringExtra("com.torlanix.searchview.SEARCH_KEYWORD"))
        tap("Clear")
        assertEquals(listOf("Oolong,Pineapple cake,Tea cup"), rows())
        assertEquals(emptyList<String>(), history.keywords())
        field.setQuery("Tea", true)
        assertEquals(listOf("Tea"), history.keywords())
        assertEquals(SearchViewNavContentsActivity::class.java.name, nextIntent().component!!.className)
    }
}
