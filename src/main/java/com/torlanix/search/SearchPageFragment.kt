/*
 * Builds the search screen from a toolbar, a themed SearchView and a RecyclerView whose rows come
 * from a SearchViewModel shared with the host activity. Row clicks go to one listener that
 * switches on the row's view type to reorder history, expand or collapse it, or start a search.
 * Every search from this screen passes through doSearch, which can record the keyword in
 * SearchHistory and then hands off to SearchRouter. The adapter and progress bar are created in
 * onCreateView, and the observers registered there and in onAttach push view-model state into
 * them.
 */
package com.torlanix.search

import tracking.AnalyticsTracker
import android.app.Application
import android.app.SearchManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContextHolder
import app.context.BottomNavigationHelper
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import consumer.SearchPageDataConsumer
import events.SearchPageEvent
import theme.ThemeManager
import router.SearchRouter
import rx.ObserverFactory
import search.SearchAdapter
import search.SearchHistory
import search.SearchKeywordDataSource
import search.SearchPageDataSource
import search.SearchQueryTextListener
import search.SearchRepository
import search.SearchViewModel
import search.SearchViewModelFactory
import ql.SearchResultViewModel
import ql.SearchResultViewModelFactory
import settings.MemberSettings
import theme.IconLoader
import theme.ThemeColorManager
import theme.ThemeColors
import toolbar.NavigationClickListener
import tracking.SearchTracker
import x3.ViewUtils
import wrapper.HistoryToggleWrapper
import wrapper.PartNumberHistoryWrapper
import wrapper.SearchHistoryWrapper
import wrapper.SearchItemWrapper

class SearchPageFragment : RetrofitActionBarFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SearchAdapter
    private lateinit var progressBar: ProgressBar

    /**
     * Held as a Lazy so it is not built until a context exists; the same instance goes to the
     * view-model factory and to doSearch, so both write to one history store.
     */
    private val searchHistory : Lazy<SearchHistory> = lazy{ SearchHistory(requireContext())}

    private val partNumberSettings by lazy { MemberSettings(requireContext()) }
    private val tracker = SearchTracker()
    /**
     * activityViewModels scopes this to the host activity, so its item list and expanded flag
     * survive a rebuilt fragment view; the factory lambda runs only when the activity has no such
     * view model yet.
     */
    private val searchViewModel: SearchViewModel by activityViewModels {
        SearchViewModelFactory(
            context?.applicationContext as Application,
            SearchRepository(
                tracker,
                SearchPageDataSource(requireContext()),
                SearchKeywordDataSource(requireContext()),
                partNumberSettings
            ),
            searchHistory.value
        )
    }
    private val searchResultViewModel: SearchResultViewModel by viewModels { SearchResultViewModelFactory(requireContext(), tracker) }

    /**
     * Reset to 0 in onCreateView; onResume reapplies suggestStrings only when this equals
     * defaultState.
     */
    private var lastSuggestIndex = 0

    /**
     * Dispatches on viewType: 1 is a history entry, 3 the history toggle row, 4 an autocomplete
     * suggestion, and 6 and 7 part-number rows; any other type does nothing.
     */
    private val suggestionListener = object : SearchAdapter.OnItemClickListener {
        override fun onItemClick(wrapper: SearchItemWrapper<*>, position: Int) {
            when (wrapper.viewType) {
                1 -> {
                    val viewModel = searchViewModel
                    // Move the clicked history entry right below the header
                    if (position != 0 && position != 1) {
                        // Positions 0 and 1 are skipped. For example, clicking the entry at
                        // position 4 removes it and reinserts it at index 1, shifting the entries
                        // formerly at 1 to 3 down by one. Assigning the same list to itemsLiveData
                        // makes observers redraw.
                        viewModel.items.remove(wrapper)
                        viewModel.items.add(1, wrapper)
                        viewModel.itemsLiveData.value = viewModel.items
                    }
                    searchViewModel.sendTrackEvent(
                        getString(R.string.ga_data_category_search),
                        getString(R.string.ga_data_action_search_history),
                        wrapper.data.toString()
                    )
                    doSearch(wrapper.data.toString(), true, R.string.fa_search_type_searchLog)
                }
                3 -> {
                    val viewModel = searchViewModel
                    var expanded = true
                    // Expanding inserts the hidden history entries just before the toggle row, so
                    // they follow the entries already shown and the toggle stays last.
                    if (!viewModel.isHistoryExpanded) {
                        val hiddenItems = viewModel.getHiddenHistoryItems()
                        val toggleIndex = viewModel.items.indexOfFirst { it is HistoryToggleWrapper }
                        viewModel.items.addAll(toggleIndex, hiddenItems)
                        viewModel.itemsLiveData.value = viewModel.items
                    } else {
                        // Collapsing keeps only the first three history entries
                        val overflowItems = ArrayList<SearchItemWrapper<*>>()
                        var historyCount = 0
                        // Counts history rows of either wrapper type in list order, skipping other
                        // rows; the fourth and later go into overflowItems. With five history
                        // rows, the last two are collected.
                        for (item in viewModel.items) {
                            if (item !is SearchHistoryWrapper && item !is PartNumberHistoryWrapper) {
                                continue
                            }
                            if (historyCount >= 3) {
                                overflowItems.add(item)
                                continue
                            }
                            historyCount++
                        }
                        // Removal happens after the loop because removing from the list while
                        // iterating it would throw ConcurrentModificationException.
                        viewModel.items.removeAll(overflowItems)
                        viewModel.itemsLiveData.value = viewModel.items
                        expanded = false
                    }
                    // Storing the new state makes the next toggle click do the opposite.
                    viewModel.isHistoryExpanded = expanded
                }
                4 -> {
                    searchViewModel.sendTrackEvent(
                        getString(R.string.ga_data_category_search),
                        getString(R.string.ga_data_action_search_suggest),
                        wrapper.data.toString()
                    )
                    doSearch(wrapper.data.toString(), true, R.string.fa_search_type_autoComplete)
                }
                // Part-number rows search with recording on, so the keyword is stored in its
                // wrapped part-number form (see doSearch).
                6 -> doSearch(wrapper.data.toString(), true, R.string.fa_search_type_partNumberSearch, true)
                7 -> doSearch(wrapper.data.toString(), true, R.string.fa_search_type_partNumberSearchLog, true)
            }
        }

        // Hot keywords are searched without being added to the history.
        override fun onHotKeywordClick(keyword: String) {
            searchViewModel.sendTrackEvent(
                getString(R.string.ga_data_category_search),
                getString(R.string.ga_data_action_search_hot_suggest),
                keyword
            )
            doSearch(keyword, false, R.string.fa_search_type_topSearches)
        }
    }

    fun doSearch(
        searchString: String,
        isRecordSearchKeyword: Boolean,
        searchTypeResId: Int,
        searchByPartNumber: Boolean = false
    ) {
        // A part-number keyword is stored as "@" + text + "&", so "AB12" becomes "@AB12&" and
        // differs from a plain keyword with the same text.
        if (isRecordSearchKeyword) {
            //Record the search keyword
            searchHistory.value.addKeyword(if (searchByPartNumber) "@$searchString&" else searchString)
        }
        // The shipping type comes from this fragment's arguments and may be null; the search type
        // resource is resolved to its string here.
        SearchRouter.openSearchResult(
            context,
            searchString,
            arguments?.getString("com.torlanix.search.SHIPPING_TYPE"),
            getString(searchTypeResId),
            searchByPartNumber
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Uses the fragment as lifecycle owner, so emissions are delivered only while it is
        // started, and each one replaces the adapter's rows.
        searchViewModel.itemList.observe(this) { items ->
            adapter.setItems(items)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.search_layout, container, false)

        val activity = activity
        // The bottom navigation is hidden only when the host is SearchPageActivity.
        if (activity is SearchPageActivity) {
            activity.bottomNavigationContainer?.visibility = View.GONE
        }

        val toolbar = view.findViewById<Toolbar>(R.id.activity_main_toolbar)
        toolbar.setNavigationIcon(
            IconLoader.createIcon(
                toolbar.context,
                iconResId = R.string.icon_hamburger,
                color = ThemeColorManager.getInstance().resolveColor(
                    ThemeColors.getNavigationIconColor(),
                    R.color.default_sub_theme_color
                )
            )
        )
        toolbar.setNavigationOnClickListener(NavigationClickListener(this, toolbar))
        this.setupToolbar(toolbar)
        this.setActionBarTitle(R.string.search_page_title)
        val searchView: SearchView = view.findViewById(R.id.searchView)
        // Keeps the field expanded with its text box showing instead of collapsing into an icon.
        searchView.setIconified(false)
        searchView.setIconifiedByDefault(false)

        // With part-number search enabled, the hint includes the configured part-number label.
        if (partNumberSettings.isPartNumberSearchEnabled) {
            searchView.setQueryHint(
                getString(
                    R.string.search_placeholder_with_part_number,
                    partNumberSettings.getPartNumberLabel()
                )
            )
        } else {
            searchView.setQueryHint(getString(R.string.action_search_product))
        }
        // Hides the voice, close, magnifier and search buttons inside the SearchView; the plate
        // and submit-area backgrounds are then tinted, and DrawableCompat.wrap lets the tint apply
        // on older API levels.
        ViewUtils.hideView(searchView, R.id.search_voice_btn)
        ViewUtils.hideView(searchView, R.id.search_close_btn)
        ViewUtils.hideView(searchView, R.id.search_mag_icon)
        ViewUtils.hideView(searchView, R.id.search_button)
        DrawableCompat.setTint(
            DrawableCompat.wrap(
                searchView.findViewById<View>(R.id.search_plate).background
            ), ViewUtils.getTintColor()
        )
        DrawableCompat.setTint(
            DrawableCompat.wrap(
                searchView.findViewById<View>(R.id.submit_area).background
            ), ViewUtils.getTintColor()
        )

        try {
            // mSearchHintIcon is a private SearchView field read by reflection; any failure is
            // swallowed, and the hint icon keeps its default tint.
            val searchHintIconField = searchView.javaClass.getDeclaredField("mSearchHintIcon")
            searchHintIconField.isAccessible = true
            DrawableCompat.setTint(
                DrawableCompat.wrap(searchHintIconField.get(searchView) as Drawable),
                ViewUtils.getTintColor()
            )
        } catch (ignored: Exception) {
        }

        try {
            // The cursor drawable is tinted before it is applied; an exception anywhere in this
            // block leaves the default cursor.
            val cursorDrawableRes: Int = R.drawable.cursor
            val drawable = ResourcesCompat.getDrawable(
                searchView.resources,
                cursorDrawableRes,
                searchView.context.theme
            )

            //Set your cursor color.
            DrawableCompat.setTint(
                drawable!!,
                ThemeColorManager.getInstance().resolveColor(
                    AppContextHolder.context.getColor(R.color.color_cursor),
                    R.color.default_sub_theme_color
                )
            )
            //start to set cursor drawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // On API 29 and up, TextView.setTextCursorDrawable accepts the tinted drawable,
                // and the text view is found by looking up the id name search_src_text in the app
                // package.
                val searchTextId: Int = searchView.resources.getIdentifier(
                    "search_src_text",
                    "id",
                    searchView.context.packageName
                )
                //Android 10 or up
                val searchEditText =
                    searchView.findViewById<AutoCompleteTextView>(searchTextId)
                searchEditText.setTextCursorDrawable(
                    drawable
                )
            } else {
                // Older versions only take the cursor drawable resource through reflection
                val searchEditText =
                    searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)
                // This path stores only the resource id in mCursorDrawableRes, so the tint set
                // above applies only on the newer path.
                val cursorDrawableResField =
                    TextView::class.java.getDeclaredField("mCursorDrawableRes")
                cursorDrawableResField.isAccessible = true
                cursorDrawableResField[searchEditText] = cursorDrawableRes
            }
        } catch (ignored: Exception) {
        }
        val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val queryEditText = searchView.findViewById<EditText>(R.id.search_src_text)
        if (queryEditText != null) {
            // Text and hint get the same resolved theme color.
            queryEditText.setTextColor(
                ThemeColorManager.getInstance().resolveColor(
                    ThemeManager.getInstance().getResources().getColor(R.color.font_navi_search),
                    R.color.default_sub_theme_color
                )
            )
            queryEditText.setHintTextColor(
                ThemeColorManager.getInstance().resolveColor(
                    ThemeManager.getInstance().getResources().getColor(R.color.font_navi_search),
                    R.color.default_sub_theme_color
                )
            )
        }

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
        // SearchQueryTextListener receives this fragment, so query submissions can come back to
        // it.
        searchView.setOnQueryTextListener(
            SearchQueryTextListener(this)
        )
        // The shipping type is placed in the app search data, so it reaches the searchable
        // activity under SearchManager.APP_DATA, where SearchViewNavContentsActivity copies it
        // back into its intent.
        val bundle = Bundle()
        bundle.putString(
            "com.torlanix.search.SHIPPING_TYPE",
            arguments?.getString("com.torlanix.search.SHIPPING_TYPE")
        )
        searchView.setAppSearchData(bundle)
        progressBar = view.findViewById<ProgressBar>(R.id.search_progressbar)
        recyclerView = view.findViewById(R.id.search_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(container?.context)
        adapter = SearchAdapter()
        adapter.onItemClickListener = suggestionListener
        // Clearing empties the history rows, resets the expanded flag and wipes the history
        // preferences; commit writes synchronously.
        adapter.setSuggestHistoryListener(object : SearchAdapter.ClearHistoryListener {
            override fun onClearHistory() {
                val viewModel = searchViewModel
                viewModel.clearHistoryItems()
                viewModel.isHistoryExpanded = false
                viewModel.searchHistory.prefs.edit().clear().commit()
            }
        })
        recyclerView.adapter = adapter
        lastSuggestIndex = 0

        /*
          For search tracking.
         */
        tracker.category = getString(R.string.ga_data_category_search)
        // The tracker category is set before the page event is sent.
        tracker.track(SearchPageEvent())
        // Only scanned results start a search, recorded with the barcode-scanner type; observing
        // with viewLifecycleOwner ends the observation with the view.
        searchViewModel.searchEvent.observe(viewLifecycleOwner) { searchResult ->
            if (searchResult.isScanned) {
                doSearch(
                    searchResult.keyword,
                    true,
                    R.string.fa_search_type_barcodeScanner,
                    false
                )
            }
        }

        /*
          Part number search set observer.
         */
        searchViewModel.partNumberSearchState.observe(viewLifecycleOwner) { state ->
            if (state!!.isLoading) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
            // Null results clear the result rows instead of leaving earlier ones on screen.
            if (state.results != null) {
                adapter.setResultItems(state.results)
            } else {
                adapter.clearResultItems()
            }
        }

        // Load the search page data and keep the subscription in the view model
        val viewModel = searchViewModel
        // doOnNext passes each loaded page to SearchPageDataConsumer with the view model, and the
        // disposable goes to the view model's composite, tying the subscription to the view model
        // rather than to this view.
        val observer = viewModel.repository.loadSearchPage()
            .doOnNext(SearchPageDataConsumer(viewModel))
            .subscribeWith(ObserverFactory.create())
        viewModel.compositeDisposable.add(observer)
        return view
    }

    /**
     * Compared against lastSuggestIndex in onResume; suggestStrings is the list handed to
     * setSuggestions then.
     */
    private val defaultState = 1
    private val suggestStrings = ArrayList<String>()

    override fun onResume() {
        super.onResume()

        /*
         for tracker (GA/FA)
         */
        AnalyticsTracker.getInstance().sendScreenView(getString(R.string.fa_search), null, null, false)
        // Runs on every resume so the navigation state matches this screen after returning to it.
        BottomNavigationHelper.updateCurrentNavigationAction(activity)
        if (lastSuggestIndex == defaultState) { //Status = "defaultState"
            searchViewModel.setSuggestions(suggestStrings)
        }
    }
}
