/*
 * Stacks two forms of one sub-category chip list in a container, a collapsed strip and an expanded
 * panel, and switches between them with show. One ChipListUpdateCallback per chip group is kept in
 * step with a bound LiveData list through DiffUtil. A tap in either group goes through select,
 * which rewrites the selection flags in that LiveData, closes the panel and reports the chosen id.
 * select does nothing until bind has supplied the data.
 */
package subcategory

import android.content.Context
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import com.torlanix.base.views.custom.ScrimView

/** The one-line sub-category strip of a category list. */
internal class CategoryGodUISubCategoryView(context: Context) : ExpandableChipLayout(context, null, 0) {
    /**
     * Does the real strip work; this class only forwards to it.
     */
    private val inner = SubCategoryCollapseLayout(context, null)

    init {
        addView(inner)
    }

    override val chipGroup get() = inner.chipGroup

    override fun setOnExpandListener(listener: () -> Unit) = inner.setOnExpandListener(listener)

    override fun scrollToPosition(index: Int) = inner.scrollToPosition(index)
}

/** The two-line sub-category strip of a category list. */
internal typealias CategoryAtomSubCategoryView = SubCategoryTwoLineCollapseLayout

/**
 * Sub-category chips in [container]: the [collapsed] strip or the expanded panel over [scrim]. A
 * tapped chip's id goes to controller.listener; the strip's height to placeholderListener.
 */
internal class SubCategorySheet(
    private val container: LinearLayout,
    private val scrim: ScrimView,
    private val collapsed: ExpandableChipLayout,
    elevation: Float,
    expanded: Boolean,
) {
    class Controller {
        var listener: ((Int) -> Unit)? = null
    }

    val controller = Controller()
    var placeholderListener: ((Int) -> Unit)? = null
    private val expandedLayout = SubCategoryExpandLayout(container.context, null)
    /**
     * Index 0 serves the collapsed group and index 1 the expanded one, matching the order of the
     * group list in bind.
     */
    private val chips = listOf(ChipListUpdateCallback(), ChipListUpdateCallback())
    private var data: MutableLiveData<List<SubCategoryItem>>? = null

    init {
        container.removeAllViews()
        container.elevation = elevation
        container.addView(collapsed)
        container.addView(expandedLayout)
        collapsed.setOnExpandListener { show(true) }
        expandedLayout.setOnCollapseListener { show(false) }
        scrim.setOnClickListener { show(false) }
        // Reports the strip's height only while it is visible, so an open panel sends no height.
        collapsed.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> if (v.isVisible) placeholderListener?.invoke(v.height) }
        chips.forEach { it.colorsEnabled = true; it.onIndexSelected = ::select }
        // Runs last, after both views are added and every listener is wired.
        show(expanded)
    }

    fun show(expand: Boolean) {
        collapsed.isVisible = !expand
        expandedLayout.isVisible = expand
        scrim.isVisible = expand
        if (expand) SubCategoryExpandLayout.scrollToChip(expandedLayout, chips[1].findSelectedIndex())
    }

    fun bind(live: MutableLiveData<List<SubCategoryItem>>, owner: LifecycleOwner) {
        data = live
        // Drops this owner's earlier observers, so binding again does not deliver each change
        // twice.
        live.removeObservers(owner)
        listOf(collapsed.chipGroup, expandedLayout.chipGroup).forEachIndexed { i, group ->
            chips[i].items = live.value.orEmpty()
            group?.let(chips[i]::setChipGroup)
        }
        // LiveData also delivers its current value here, which diffs against the same list and so
        // changes nothing.
        live.observe(owner) { list ->
            chips.forEach { callback ->
                val old = callback.items
                callback.items = list
                DiffUtil.calculateDiff(CategoryDiffCallback(old, list)).dispatchUpdatesTo(callback)
            }
        }
    }

    private fun select(index: Int) {
        val list = data?.value ?: return
        val item = list[index]
        // Rewrites the whole list so that only items with the tapped id are selected: ids 5, 7, 9
        // with index 1 tapped give false, true, false, and the listener receives 7.
        data?.value = list.map { it.copy(selected = it.id == item.id) }
        show(false)
        // Keeps the chosen chip in view on the strip after the panel closes.
        collapsed.scrollToPosition(index)
        controller.listener?.invoke(item.id)
    }
}
