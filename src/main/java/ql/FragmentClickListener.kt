/*
 * Opens a single-choice dialog for the search results' category filter or sort order. It writes
 * the pick into the activity-scoped SearchResultViewModel, then dismisses the dialog and refreshes
 * the fragment.
 */
package ql

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.torlanix.R
import com.torlanix.category.CategoryOrder
import com.torlanix.search.result.SearchResultFragment

/** The results' buttons: 0 the category filter, 1 the order; a choice loads the results again. */
class FragmentClickListener(private val fragment: SearchResultFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The view model is scoped to the activity, so this is the same instance that anyone
        // asking that activity's provider gets.
        val viewModel = ViewModelProvider(fragment.requireActivity())[SearchResultViewModel::class.java]
        val context = v.context
        val choose = { labels: List<String>, checked: Int, pick: (Int) -> Unit ->
            AlertDialog.Builder(context).setSingleChoiceItems(labels.toTypedArray(), checked) { dialog, which ->
                pick(which)
                dialog.dismiss()
                fragment.onRefresh()
            }.show()
        }
        when (kind) {
            0 -> {
                // The leading null is the "all" choice; when nothing is selected, null matches
                // null and index 0 is checked.
                val options = listOf(null) + viewModel.classTree
                choose(options.map { it?.let { "${it.Name} (${it.Count})" } ?: context.getString(R.string.search_filter_all) },
                    options.indexOfFirst { it?.CategoryId == viewModel.selectedClassTree.value?.CategoryId }) { viewModel.selectedClassTree.value = options[it] }
            }
            // The checked index is the order's ordinal, which lines up because the labels are
            // built from CategoryOrder.entries in the same order.
            1 -> choose(CategoryOrder.entries.map { context.getString(it.label) }, viewModel.order.ordinal) { viewModel.setOrder(CategoryOrder.entries[it]) }
        }
    }
}
