/*
 * Shows cities as groups, each with its areas as children, in an expandable list for picking a
 * location. StoreTreeDialog saves the city lists to CityAreaListStore when created and sizes the
 * window. StoreTreeAdapter draws the rows, marks the one matching both selectedId and
 * selectedType, and calls onSelected on a pick. The expand and collapse listeners keep at most one
 * city open through adapter.expandedGroup and resize the window after each change. The adapter's
 * inflater must be set before any row is drawn.
 */
package storetree

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.TextView
import citydata.CityAreaListStore
import com.torlanix.data.model.newo2o.CityAreaListDataList
import com.torlanix.data.model.newo2o.CityAreaListRoot
import locationlist.LocationSelectCallback

/** The city/area tree to pick stores by; the cities it shows are the store's city lists. */
class StoreTreeDialog(val context: Context, val cityAreaListRoot: CityAreaListRoot, val selectedId: Int, val selectedType: String, val onSelected: LocationSelectCallback) {
    init {
        // Replaces whatever lists were stored before; a missing list is stored as an empty one.
        CityAreaListStore.getInstance().cityAreaLists = cityAreaListRoot.cityAreaListData.lists.orEmpty()
    }

    /** The window fits its rows (48 dp each: the cities and the expanded city's areas), up to 70% of the screen. */
    fun updateDialogSize(listView: ExpandableListView, adapter: StoreTreeAdapter, layout: View, window: Window, expandedGroup: Int) {
        // Ten cities with an open city of five areas make 15 rows; at density 3 that is 15 × 48 ×
        // 3 = 2160 px, and on a 2400 px screen the cap of 1680 px applies. With expandedGroup -1,
        // only the cities are counted.
        val rows = adapter.groupCount + if (expandedGroup >= 0) adapter.getChildrenCount(expandedGroup) else 0
        val metrics = context.resources.displayMetrics
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, minOf((rows * 48 * metrics.density).toInt(), metrics.heightPixels * 7 / 10))
    }

    companion object {
        /** The tree on show. */
        var dialog: AlertDialog? = null
    }
}

/** Cities, and under each its areas; a tap on an area (or a city without areas) picks it. */
class StoreTreeAdapter(val root: CityAreaListRoot, val selectedId: Int, val selectedType: String, val onSelected: LocationSelectCallback) : BaseExpandableListAdapter() {
    var inflater: LayoutInflater? = null
    var listView: ExpandableListView? = null
    /**
     * -1 means no city is open; the expand and collapse listeners keep this value.
     */
    var expandedGroup = -1
    /**
     * Read from root on every access; null lists count as no cities.
     */
    private val cities get() = root.cityAreaListData.lists.orEmpty()

    override fun getGroupCount() = cities.size
    /**
     * A city without an area list has no children.
     */
    override fun getChildrenCount(group: Int) = cities[group].cityAreaDataAreaLists?.size ?: 0
    override fun getGroup(group: Int) = cities[group]
    /**
     * Only asked for children that were counted, so the area list is present here.
     */
    override fun getChild(group: Int, child: Int) = cities[group].cityAreaDataAreaLists!![child]
    override fun getGroupId(group: Int) = group.toLong()
    /**
     * Child ids repeat across cities, and hasStableIds reports false so the list does not rely on
     * them.
     */
    override fun getChildId(group: Int, child: Int) = child.toLong()
    override fun hasStableIds() = false
    override fun isChildSelectable(group: Int, child: Int) = true

    override fun getGroupView(group: Int, expanded: Boolean, view: View?, parent: ViewGroup) =
        row(view, parent, android.R.layout.simple_expandable_list_item_1, getGroup(group)).apply {
            // Only a city with no areas is picked by a tap; other cities keep the list's own
            // expand behaviour.
            if (getChildrenCount(group) == 0) setOnClickListener { onSelected.onSelected(getGroup(group)) }
        }

    /**
     * Every area row picks its area when tapped, and the listener is set anew on each bind.
     */
    override fun getChildView(group: Int, child: Int, last: Boolean, view: View?, parent: ViewGroup) =
        row(view, parent, android.R.layout.simple_list_item_1, getChild(group, child)).apply { setOnClickListener { onSelected.onSelected(getChild(group, child)) } }

    private fun row(view: View?, parent: ViewGroup, layout: Int, item: CityAreaListDataList) =
        ((view ?: inflater!!.inflate(layout, parent, false)) as TextView).apply {
            text = item.name
            // Both id and type must match, so a city and an area that share an id are told apart
            // by type.
            isSelected = item.id == selectedId && item.type == selectedType
        }
}

/** One city open at a time; the window follows. */
class StoreTreeGroupExpandListener(private val tree: StoreTreeDialog, private val listView: ExpandableListView, private val adapter: StoreTreeAdapter,
                                   private val layout: View, private val window: Window) : ExpandableListView.OnGroupExpandListener {
    override fun onGroupExpand(group: Int) {
        // collapseGroup fires the collapse listener: with 2 open and 4 tapped, group 2 closes,
        // expandedGroup becomes -1 and the window resizes, then the lines below set 4 and resize
        // again.
        if (adapter.expandedGroup >= 0 && adapter.expandedGroup != group) listView.collapseGroup(adapter.expandedGroup)
        adapter.expandedGroup = group
        tree.updateDialogSize(listView, adapter, layout, window, group)
    }
}

/**
 * Clears the tracked group when that group closes and fits the window to the rows that remain.
 */
class StoreTreeGroupCollapseListener(private val tree: StoreTreeDialog, private val listView: ExpandableListView, private val adapter: StoreTreeAdapter,
                                     private val layout: View, private val window: Window) : ExpandableListView.OnGroupCollapseListener {
    override fun onGroupCollapse(group: Int) {
        // Collapsing a group other than the tracked one leaves the tracked value unchanged.
        if (adapter.expandedGroup == group) adapter.expandedGroup = -1
        tree.updateDialogSize(listView, adapter, layout, window, adapter.expandedGroup)
    }
}
