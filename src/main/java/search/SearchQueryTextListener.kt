/*
 * Connects SearchView to the page: a submit runs the fragment's search, and each edit sends the
 * text to the activity's SearchViewModel.
 */
package search

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import com.torlanix.R
import com.torlanix.search.SearchPageFragment

/** The search field: typing lists suggestions, submitting searches (recorded in the history). */
class SearchQueryTextListener(private val fragment: SearchPageFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String) = true.also {
        if (query.isNotBlank()) fragment.doSearch(query.trim(), true, R.string.fa_search_type_search)
    }

    override fun onQueryTextChange(newText: String) = true.also {
        // Skipped when the fragment is detached, since requireActivity would throw. The view model
        // is scoped to the activity, so it is shared there.
        if (fragment.isAdded) ViewModelProvider(fragment.requireActivity())[SearchViewModel::class.java].query(newText)
    }
}
