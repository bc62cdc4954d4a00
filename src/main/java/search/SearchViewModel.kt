/*
 * Builds the search page's rows and publishes them through LiveData. showDefault lays out the
 * history rows from searchHistory, with a header, the first three entries and a toggle when there
 * are more, followed by one hot-keyword row. query swaps these rows for suggestions from the
 * repository while text is typed, and goes back to showDefault when the text is blank. The same
 * `items` list is edited and posted again after every change. Part-number results and their
 * loading flag travel separately through partNumberSearchState. Requests are collected in
 * compositeDisposable so that onCleared ends them.
 */
package search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import tracking.AnalyticsTracker
import wrapper.HistoryHeaderWrapper
import wrapper.HistoryToggleWrapper
import wrapper.HotKeywordWrapper
import wrapper.PartNumberHistoryWrapper
import wrapper.PartNumberWrapper
import wrapper.SearchHistoryWrapper
import wrapper.SearchItemWrapper
import wrapper.SuggestWrapper

/** The search page's rows: history (three until expanded) and hot keywords, or suggestions for the typed text. */
class SearchViewModel(app: Application, val repository: SearchRepository, val searchHistory: SearchHistory) : AndroidViewModel(app) {
    /**
     * One list instance that every method rewrites and then posts; observers receive this same
     * instance, so any later edit changes what they hold.
     */
    val items = ArrayList<SearchItemWrapper<*>>()
    val itemsLiveData = MutableLiveData<MutableList<SearchItemWrapper<*>>>()
    val itemList: LiveData<MutableList<SearchItemWrapper<*>>> get() = itemsLiveData
    /**
     * Read by showDefault on each call. The toggle row gets a lambda that reads the value at call
     * time, not a copy taken when the row was built.
     */
    var isHistoryExpanded = false
    /**
     * Set from outside; showDefault adds one row for the whole list, and only when the list is not
     * empty.
     */
    var hotKeywords = emptyList<String>()
    val searchEvent = MutableLiveData<SearchEvent>()
    val partNumberSearchState = MutableLiveData<PartNumberSearchState>()
    val compositeDisposable = CompositeDisposable()
    /**
     * The request still in flight; query disposes it first so that a slower reply for older text
     * cannot overwrite the rows for newer text.
     */
    private var suggesting: Disposable? = null

    private fun history() = searchHistory.keywords().map {
        if (it.startsWith("@") && it.endsWith("&")) PartNumberHistoryWrapper(it.substring(1, it.length - 1)) else SearchHistoryWrapper(it)
    }

    fun showDefault() {
        val history = history()
        items.clear()
        if (history.isNotEmpty()) {
            items.add(HistoryHeaderWrapper())
            // Collapsed, only the first three entries show; with five entries the rows are the
            // header, three entries and the toggle.
            items.addAll(if (isHistoryExpanded) history else history.take(3))
            // The toggle is added whenever there are more than three entries, whether or not the
            // list is expanded.
            if (history.size > 3) items.add(HistoryToggleWrapper { isHistoryExpanded })
        }
        if (hotKeywords.isNotEmpty()) items.add(HotKeywordWrapper(hotKeywords))
        itemsLiveData.value = items
    }

    /**
     * The entries the collapsed list leaves out: of five, the last two; with three or fewer, an
     * empty list.
     */
    fun getHiddenHistoryItems() = history().drop(3)

    fun clearHistoryItems() {
        // Keeps the rows whose viewType is not in HISTORY_ROWS, such as the hot keywords. The
        // stored history is not touched here.
        items.removeAll { it.viewType in HISTORY_ROWS }
        itemsLiveData.value = items
    }

    /**
     * Replaces every row with one suggestion row per keyword; an empty list leaves no rows at all.
     */
    fun setSuggestions(keywords: ArrayList<String>) {
        items.clear()
        keywords.mapTo(items) { SuggestWrapper(it) }
        itemsLiveData.value = items
    }

    fun sendTrackEvent(category: String, action: String, label: String) = AnalyticsTracker.getInstance().sendEvent(category, action, label)

    /** Suggestions and, when part-number search is on, matching part numbers for [text]; no text: the default rows. */
    fun query(text: String) {
        suggesting?.dispose()
        val partNumbers = repository.settings.isPartNumberSearchEnabled
        // Whitespace-only text counts as blank: loading stops and the default rows return.
        if (text.isBlank()) {
            partNumberSearchState.value = PartNumberSearchState(false, null)
            return showDefault()
        }
        // Loading shows only when part-number search is switched on.
        partNumberSearchState.value = PartNumberSearchState(partNumbers, null)
        // On success the rows become the suggestions, and part-number results are passed on only
        // if the switch was on when the query started. On error only the loading flag drops, and
        // the rows keep what they showed before.
        suggesting = repository.suggest(text).subscribe({
            setSuggestions(ArrayList(it.Keywords))
            partNumberSearchState.value = PartNumberSearchState(false, if (partNumbers) it.PartNumbers.map(::PartNumberWrapper) else null)
        }, { partNumberSearchState.value = PartNumberSearchState(false, null) })
        // Held in the composite so that onCleared also ends a request that is still pending.
        compositeDisposable.add(suggesting!!)
    }

    override fun onCleared() = compositeDisposable.clear()

    private companion object {
        // The row view types that clearHistoryItems removes.
        val HISTORY_ROWS = listOf(0, 1, 3, 7)
    }
}

/** A keyword to search, as typed or scanned. */
class SearchEvent(val isScanned: Boolean, val keyword: String)

/**
 * isLoading stays true while part-number results are awaited; results is null when none were
 * requested or the request failed.
 */
class PartNumberSearchState(val isLoading: Boolean, val results: List<SearchItemWrapper<*>>?)

/**
 * Always builds a SearchViewModel whatever modelClass asks for; the cast to T is unchecked.
 */
class SearchViewModelFactory(private val app: Application, private val repository: SearchRepository, private val history: SearchHistory) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = SearchViewModel(app, repository, history) as T
}
