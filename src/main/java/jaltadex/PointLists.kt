/*
 * Views for the loyalty point pager. Each PointListView page wraps a RecyclerView in
 * pull-to-refresh, with an empty message beside it. PointPagerAdapter serves pages from a list
 * that is filled in from outside. Two adapters bind transactions and valid points into PointRow,
 * and ResizeImageUrls draws the row dividers.
 */
package jaltadex

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import app.context.AppContextHolder
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import com.torlanix.brivanor.v2.loyaltypoint.JaltaDexEmptyView
import com.torlanix.data.model.brivanor.LoyaltyPointInfo
import dateformat.DateFormatter
import utils.PointFormatter

/** A page of the loyalty point pager: a list pulled down to refresh (onRefresh), or its empty message. */
abstract class PointListView(context: Context) : FrameLayout(context), SwipeRefreshLayout.OnRefreshListener {
    val recyclerView = RecyclerView(context)
    /**
     * The page itself listens for refresh gestures, so each subclass has to supply onRefresh.
     */
    val swipeRefreshLayout = SwipeRefreshLayout(context).also { it.addView(recyclerView); it.setOnRefreshListener(this) }
    /**
     * Starts hidden; setEmpty always shows exactly one of this view and the refresh layout.
     */
    val emptyView = JaltaDexEmptyView(context, null).also { it.visibility = GONE }

    init {
        addView(swipeRefreshLayout)
        addView(emptyView)
    }

    fun setEmpty(empty: Boolean) {
        emptyView.visibility = if (empty) VISIBLE else GONE
        swipeRefreshLayout.visibility = if (empty) GONE else VISIBLE
    }
}

/** The record page (0) and the available points page (1). */
class PointPagerAdapter : PagerAdapter() {
    /**
     * Must be filled before paging, with position 0 for records and 1 for available points; a null
     * or missing entry makes instantiateItem fail.
     */
    val views = mutableListOf<PointListView?>()

    override fun getCount() = views.size

    /**
     * Any position other than 0 gets the available points title.
     */
    override fun getPageTitle(position: Int): String = AppContextHolder.context.getString(
        if (position == 0) StringRes.member_loyalty_point_record_tab else StringRes.member_loyalty_point_available_tab
    )

    override fun instantiateItem(container: ViewGroup, position: Int) = views[position]!!.also { container.addView(it) }

    /**
     * Each page is its own key: instantiateItem returns the view itself, isViewFromObject compares
     * by identity, and destroyItem removes that view.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

    override fun isViewFromObject(view: View, obj: Any) = view === obj
}

/** A list row: title, points, date and description. */
class PointRow(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.member_loyalty_point_item, parent, false)) {
    val title: TextView = itemView.findViewById(IdRes.point_item_title)
    val points: TextView = itemView.findViewById(IdRes.point_item_points)
    val date: TextView = itemView.findViewById(IdRes.point_item_date)
    val desc: TextView = itemView.findViewById(IdRes.point_item_desc)
}

/** Transactions, newest first, and the footer row once all have loaded; a row with an order opens it. */
class TransactionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<TransactionInfoWrapper> = emptyList()
    var orderDetailListener: JaltaDexView.OrderDetailListener? = null

    override fun getItemCount() = items.size

    /**
     * A wrapper whose code is "footer" becomes type 1, the no-more text row; every other row is
     * type 0, a PointRow.
     */
    override fun getItemViewType(position: Int) = if (items[position].code == "footer") 1 else 0

    /**
     * The footer is a plain centred TextView with 48 pixels of padding above and below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == 0) PointRow(parent) else object : RecyclerView.ViewHolder(
        TextView(parent.context).apply { setText(StringRes.member_loyalty_point_no_more); gravity = Gravity.CENTER; setPadding(0, 48, 0, 48) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer row needs no binding.
        if (holder !is PointRow) return
        val item = items[position]
        val context = holder.itemView.context
        holder.title.text = item.displayForOccurType
        // Only positive amounts get a plus sign, so 50 shows + before the formatted 50, while zero
        // and negative amounts show as formatted.
        holder.points.text = (if (item.points.signum() > 0) "+" else "") + PointFormatter.format(item.points)
        holder.date.text = DateFormatter(item.date.timeLong).toString()
        // An empty order id counts as no order, so the row gets no order line and no click.
        val order = item.displayForOrderId?.takeIf { it.isNotEmpty() }
        // Null parts are dropped and the rest are stacked on separate lines, with the order line
        // last.
        holder.desc.text = listOfNotNull(item.description, item.displayForOccurInfo, order?.let { context.getString(StringRes.member_loyalty_point_order, it) }).joinToString("\n")
        // A null listener clears any listener that a recycled row still holds from an earlier
        // item.
        holder.itemView.setOnClickListener(order?.let { View.OnClickListener { orderDetailListener?.onOrderIdSelected(order) } })
    }
}

/** The points still valid and when each expire. */
class LoyaltyPointAdapter : RecyclerView.Adapter<PointRow>() {
    var items: List<LoyaltyPointInfo> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PointRow(parent)

    override fun onBindViewHolder(holder: PointRow, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.title.text = context.getString(StringRes.member_loyalty_point_points, PointFormatter.format(item.points))
        // Dates in the year 9999 or later show the permanent validity text instead of a date.
        holder.date.text = if (ExpireDateUtils.isPermanent(item.expireDate)) context.getString(StringRes.member_loyalty_point_permanent_validity)
        else context.getString(StringRes.member_loyalty_point_expire_date, DateFormatter(item.expireDate.timeLong).toString())
    }
}

/** A line under each row. */
class ResizeImageUrls : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.LTGRAY }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Reserves one pixel below every row for the line that onDraw draws.
        outRect.bottom = 1
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Draws a one-pixel light grey rectangle along the bottom edge of each visible child,
        // inside the reserved gap.
        for (i in 0 until parent.childCount) parent.getChildAt(i).let { c.drawRect(it.left.toFloat(), it.bottom.toFloat(), it.right.toFloat(), it.bottom + 1f, paint) }
    }
}
