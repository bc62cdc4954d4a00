/*
 * Shows search results in a drawer activity, either for a system ACTION_SEARCH intent or for a
 * keyword passed in extras. Both paths end in showSearchResult, which builds a
 * SearchResultFragment with its argument bundle and replaces the result container. Extras are read
 * only on a fresh start; with saved state the activity returns early and the restored fragment
 * stays. It also wires the wallet button of the bottom navigation.
 */
package com.torlanix.search

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.context.BottomNavigationHelper.WalletPageClickListener
import com.torlanix.activity.NyBaseDrawerActivity
import com.torlanix.search.result.SearchResultFragment
import com.torlanix.search.result.SearchResultFragmentArgument
import com.torlanix.views.NyBottomNavigationView
import com.torlanix.wallet.WalletLauncherActivityStore
import search.SearchHistory
import j4.FragmentTransactionHelper
import wallet.WalletLauncher

class SearchViewNavContentsActivity : NyBaseDrawerActivity() {
    /**
     * The store is created with this activity at construction; the launcher is built lazily on
     * first use in onCreate.
     */
    private val walletLauncherStore = WalletLauncherActivityStore(this)
    private val walletLauncher: WalletLauncher by lazy { walletLauncherStore.createWalletLauncher() }

    /**
     * searchWord must be non-null, since the !! throws NullPointerException when the argument is
     * built; searchType may be null and is stored as is.
     */
    fun showSearchResult(
        searchWord: String?,
        searchType: String?,
        searchByPartNumber: Boolean
    ) {
        FragmentTransactionHelper().apply {
            target = SearchResultFragment().apply {
                // A missing shipping-type extra becomes an empty string in the fragment argument.
                val shippingType = intent.getStringExtra("com.torlanix.search.SHIPPING_TYPE")
                arguments = Bundle().also { bundle ->
                    bundle.putParcelable(
                        "com.torlanix.search.result.ARG", SearchResultFragmentArgument(
                            searchWord!!,
                            "",
                            shippingType = shippingType ?: ""
                        )
                    )

                    bundle.putString(
                        "com.torlanix.extra.searchType",
                        searchType
                    )
                    bundle.putBoolean(
                        "com.torlanix.extra.isSearchByPartNumber",
                        searchByPartNumber
                    )
                }
            }
            containerViewId = R.id.result_layout_fragment
            replace()
        }.execute(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.searchview_nav_contents)
        val launcher = walletLauncher
        // The ?. call skips the wallet listener when the layout has no bottom navigation view.
        findViewById<NyBottomNavigationView?>(R.id.bottom_navigation_view).let {
            it?.setOnWalletPageClickListener(WalletPageClickListener(launcher))
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.activity_main_toolbar))
        // A recreated activity keeps its restored result and has already recorded the keyword.
        if (savedInstanceState != null) return
        val searchType = intent.getStringExtra("com.torlanix.searchview.SEARCH_TYPE")
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)

            //Record the search keyword
            val searchHistory = SearchHistory(this)
            // The query must be present, or the !! throws before the keyword is recorded.
            searchHistory.addKeyword(query!!)
            val appData = intent.getBundleExtra(SearchManager.APP_DATA)
            // Copying the shipping type from APP_DATA into this intent lets showSearchResult read
            // it from the same extra on both paths.
            intent.putExtra(
                "com.torlanix.search.SHIPPING_TYPE",
                appData?.getString("com.torlanix.search.SHIPPING_TYPE")
            )
            // System searches always use the generic search type; only the part-number flag comes
            // from the intent.
            showSearchResult(
                query,
                getString(R.string.fa_search_type_search),
                intent.getBooleanExtra("com.torlanix.search.by.part.number", false)
            )
        } else { // Get default or by part number search type
            showSearchResult(
                intent.getStringExtra("com.torlanix.searchview.SEARCH_KEYWORD"),
                searchType,
                intent.getBooleanExtra("com.torlanix.search.by.part.number", false)
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the activity tracks the screen again.
        this.trackScreenName(getString(R.string.ga_screen_name_search_page))
    }
}
