/*
 * Holds the listeners and small data holders that the category sale page list uses. Each listener
 * keeps the SalePageListFragment and acts through its presenter, adapter and root view. The filter
 * and order buttons share one class, picked by kind. Grid or list switching, recommendation
 * tracking, item taps and sharing each have their own class. CategoryGaData and the recommend
 * wrappers carry tracking names and recommended sale pages.
 */
package salepagelist

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.torlanix.category.OrderType
import com.torlanix.category.SalePageListFragment
import com.torlanix.ixrorix.order.DropdownLayout
import com.torlanix.px.salepagelist.ViewIntAction
import filter.FilterOption
import listmode.ListMode
import optionitem.OptionItem
import promotion.tag.SalePageTagStore
import salepage.SalePageItem
import tracking.AnalyticsTracker

class CategoryGaData {
    var viewName = ""
    var trackingId: String? = null
}

/**
 * Its defaults, an empty title and no sale pages, are what RecommendBWrapper starts with.
 */
class RecommendResult(val title: String = "", val salePages: List<SalePageItem> = emptyList())

class RecommendAWrapper(val result: RecommendResult)

class RecommendBWrapper(var isLoading: Boolean, var result: RecommendResult = RecommendResult())

interface SalePageListCallback

/** 0: the filter button, which offers the list's filter options and clearing; 1: the order button, which opens the order drop-down. */
class ButtonClickListener(private val fragment: SalePageListFragment, private val kind: Int) : View.OnClickListener {
    /**
     * Any kind other than 0 acts as the order button.
     */
    override fun onClick(v: View) {
        if (kind == 0) {
            // Each (title, option) pair of the presenter's filter options becomes a dialog entry.
            // The clear entry selects a new default FilterOption.
            val options = fragment.getFilterPresenter().filterOptions.map { (title, option) -> OptionItem(title) { fragment.onFilterOptionSelected(option) } }
            val clear = OptionItem(v.context.getString(R.string.search_filter_clear)) { fragment.onFilterOptionSelected(FilterOption()) }
            // The return ends onClick, so the order steps below never run for the filter button.
            return SalePageTagStore(v.context.getString(R.string.search_filter), options + clear, v.context).showDialog()
        }
        val dropdown = fragment.rootView.findViewById<DropdownLayout>(R.id.salepage_order_dropdown)
        val options = dropdown.content as RadioGroup
        // The radio buttons are added only while the group is empty, so later taps reuse them.
        // Each button closes the drop-down, stores its order type, shows progress and reloads.
        if (options.childCount == 0) OrderType.entries.forEach { type ->
            options.addView(RadioButton(v.context).apply {
                setText(type.resourceId)
                setOnClickListener {
                    dropdown.toggle(null)
                    fragment.presenter.orderType = type
                    fragment.showProgress()
                    fragment.presenter.reload()
                }
            })
        }
        dropdown.toggle(null)
    }
}

/** Switches the list between grid and list cards. */
class RadioBannerClickListener(private val fragment: SalePageListFragment) : (ListMode) -> Unit {
    override fun invoke(mode: ListMode) {
        fragment.listMode = mode
        // Every card changes layout with the mode, so the whole list is rebound.
        fragment.adapter.notifyDataSetChanged()
    }
}

/** Tells analytics once when the recommended rows come into view. */
class RecommendScrollListener(private val fragment: SalePageListFragment) : RecyclerView.OnScrollListener() {
    /**
     * Kept per listener instance: once this listener has sent, it never sends again.
     */
    private var sent = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val adapter = fragment.adapter
        // The recommended rows follow adapter.items, so with 20 items any visible position of 20
        // or more is a recommended row. The layout manager must be a LinearLayoutManager or a
        // subclass of it.
        if (!sent && adapter.getRecommendData().items.isNotEmpty() &&
            (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() >= adapter.items.size) {
            sent = true
            AnalyticsTracker.getInstance().sendEvent(fragment.categoryName, "recommend_view", fragment.categoryId)
        }
    }
}

/** Opens the tapped sale page. */
class SalePageItemClickListener(private val fragment: SalePageListFragment) : (SalePageItem) -> Unit {
    override fun invoke(item: SalePageItem) = ViewIntAction(fragment.rootView).invoke(item.itemId)
}

/** Shares the category's web page. */
class ShareClickListener(private val fragment: SalePageListFragment) : () -> Unit {
    override fun invoke() {
        val url = h2.AppSessionSingleton.webUrl("/v2/official/SalePageCategory/" + fragment.categoryId)
        // Without a category name, trim removes the leading space and leaves only the address; the
        // chooser gets no title.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "${fragment.categoryName.orEmpty()} $url".trim())
        fragment.startActivity(Intent.createChooser(send, null))
    }
}
