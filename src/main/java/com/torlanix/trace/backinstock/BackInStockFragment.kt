/*
 * Loads the member's back-in-stock alerts once the view exists and lists them in a RecyclerView.
 * Row 0 is an info header and every other row wraps a product card. Each server action (list,
 * delete, favourite, add to cart) goes through call, which runs it in the view lifecycle scope and
 * either applies the answer or shows a toast. show copies the alerts into items and writes each
 * alert's card data and extra info by index into two fragment-scoped view models. Each card is
 * then bound with that same index, so items and those models must stay index-aligned.
 */
package com.torlanix.trace.backinstock

import android.graphics.Canvas
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ToastUtils
import backinstock.productcard.BackInStockProductCardView
import backinstock.productcard.BackInStockProductCardViewExtraInfo
import backinstock.productcard.BackInStockViewModel
import backinstock.productcard.BackInStockViewModelFactory
import cardview.ProductCardViewModel
import com.google.gson.Gson
import com.torlanix.R
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.trace.backinstock.view.BaseSwipeItemView
import com.torlanix.trace.view.InfoHeaderView
import config.AppSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ItemViewClickListener
import route.SalePageRoute
import router.RouteTargets

/** The favourites' back-in-stock tab: the info header, then the member's alerts as swipe rows of product cards. */
class BackInStockFragment : Fragment() {
    /**
     * Built on first use, from the shop API host that AppSession gives at that moment.
     */
    private val service by lazy { BackInStockService.create() }
    /**
     * Alerts in display order: adapter position p shows items[p - 1], because position 0 is the
     * header.
     */
    private val items = ArrayList<BackInStockItem>()
    /**
     * Set in onCreateView. call touches it after a failed request, so requests may only start once
     * the view exists.
     */
    lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = Adapter()
        // Enables left swipes on alert rows; getSwipeDirs keeps the header row from swiping.
        ItemTouchHelper(Swipe()).attachToRecyclerView(list)
        return list
    }

    /**
     * Initial load: a null Data gives an empty list, so only the header row shows.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = call({ service.getList() }) { show(it.Data.orEmpty()) }

    /** Runs [request]; shows its answer with [onOk], or its refusal as a toast. */
    private fun <T : ReturnCode> call(request: suspend () -> T, onOk: (T) -> Unit) {
        // Using the view lifecycle scope cancels the request when the view is destroyed, so
        // neither onOk nor the toast runs on a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Any exception, such as a network or parsing error, becomes null and is handled like
            // a refusal.
            val answer = runCatching { request() }.getOrNull()
            // Only the answer code API0001 counts as success. Anything else, including a null
            // answer, falls through to the toast.
            if (answer?.ReturnCode == "API0001") return@launch onOk(answer)
            // Shows the server's Message when there is one, otherwise the local load-error string.
            ToastUtils.showToast(requireContext(), answer?.Message ?: getString(R.string.back_in_stock_load_error))
            // The full rebind puts back a row that was swiped out when the delete that followed
            // did not succeed.
            list.adapter!!.notifyDataSetChanged()
        }
    }

    private fun show(alerts: List<BackInStockItem>) {
        items.clear()
        items.addAll(alerts)
        // Both view models are written at index i, the same index onBindViewHolder passes to
        // bindViewModel as position - 1.
        val cards = ViewModelProvider(this)[ProductCardViewModel::class.java].items
        val extras = ViewModelProvider(this, BackInStockViewModelFactory())[BackInStockViewModel::class.java].itemsSource
        alerts.forEachIndexed { i, it ->
            cards[i] = it.cardInfo()
            // Builds a subtitle from the subscription date. The last argument is true only while
            // Stock is above 0.
            extras[i] = BackInStockProductCardViewExtraInfo(it.SkuName, getString(R.string.back_in_stock_subscribed_date, it.SubscribedDate), it.Stock > 0)
        }
        // A full refresh, because the list may change both length and content at any index.
        list.adapter!!.notifyDataSetChanged()
    }

    /**
     * The delete answer carries the remaining alerts, which replace the list without another
     * GetList.
     */
    private fun delete(item: BackInStockItem) = call({ service.delete(item.SkuId) }) { show(it.Data.orEmpty()) }

    /**
     * Blocks on IO for the first value of the web API's Rx call and parses it with Gson into a
     * ReturnCode, so it can share call. On success, every alert on the same sale page is marked
     * favourite locally, then shown again from a copy of items. A copy is needed because show
     * clears items before it adds.
     */
    private fun favorite(item: BackInStockItem) = call({
        withContext(Dispatchers.IO) {
            Gson().fromJson(TorlaNixApiClient.instance.webApiService.getTraceSalePageInsertItem("${item.SalePageId}", "${AppSession.shopId()}").blockingFirst(), ReturnCode::class.java)
        }
    }) { items.filter { it.SalePageId == item.SalePageId }.forEach { it.IsFavorite = true }; show(items.toList()) }

    /**
     * Success only shows a toast. The list is not reloaded, so the shown stock and alerts stay as
     * they were.
     */
    private fun addToCart(item: BackInStockItem) = call({ service.addToCart(item.SkuId) }) {
        ToastUtils.showToast(requireContext(), getString(R.string.back_in_stock_added))
    }

    /**
     * One header row plus one row per alert. The header is view type 0 and every alert row is type
     * 1.
     */
    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The extra row is the header, so an empty list still shows the info text.
         */
        override fun getItemCount() = items.size + 1

        /**
         * Position 0 gives type 0; positions 1 and above give type 1.
         */
        override fun getItemViewType(position: Int) = minOf(position, 1)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = if (viewType == 0) InfoHeaderView(parent.context).apply {
                appendInfo(listOf(SpannableString(getString(R.string.back_in_stock_info))), true)
            } else BaseSwipeItemView(parent.context, null, getString(R.string.back_in_stock_delete), BackInStockProductCardView(parent.context, null))
            // Rows take full width and their natural height, with the RecyclerView.LayoutParams a
            // RecyclerView child needs.
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The header row is not a BaseSwipeItemView, so this returns without binding anything.
            val card = (holder.itemView as? BaseSwipeItemView)?.swipeableView as? BackInStockProductCardView ?: return
            val item = items[position - 1]
            // Rows are recycled, so the card is reset before it is bound to its new index.
            card.reset()
            card.bindViewModel(this@BackInStockFragment, viewLifecycleOwner, position - 1)
            // Each listener captures this alert object, not the position, so a tap acts on the
            // alert bound at that time.
            card.deleteIcon.setOnClickListener { delete(item) }
            card.onFavoriteButtonClickListener = { favorite(item) }
            card.onShoppingCartButtonClickListener = { addToCart(item) }
            card.itemViewClickListener = ItemViewClickListener {
                // Opens the alert's sale page from the clicked view's context.
                SalePageRoute.create(RouteTargets.salePage, item.SalePageId).navigate(it.context)
            }
        }
    }

    /** A row swiped left deletes its alert; only the card moves, showing the label behind it. */
    private inner class Swipe : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        /**
         * Only alert rows can swipe; returning 0 locks the header.
         */
        override fun getSwipeDirs(rv: RecyclerView, vh: RecyclerView.ViewHolder) = if (vh.itemView is BaseSwipeItemView) super.getSwipeDirs(rv, vh) else 0

        /**
         * Drag directions are 0, so no drag starts, and returning false refuses any move.
         */
        override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        /**
         * bindingAdapterPosition minus the header row gives the index into items. The delete's
         * answer then redraws the list.
         */
        override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) = delete(items[vh.bindingAdapterPosition - 1])

        /**
         * Passing swipeViewContainer rather than the whole row moves only the card. The cast holds
         * because getSwipeDirs lets only BaseSwipeItemView rows swipe.
         */
        override fun onChildDraw(c: Canvas, rv: RecyclerView, vh: RecyclerView.ViewHolder, dX: Float, dY: Float, state: Int, active: Boolean) =
            getDefaultUIUtil().onDraw(c, rv, (vh.itemView as BaseSwipeItemView).swipeViewContainer, dX, dY, state, active)

        /**
         * Resets the container's translation the same way, so a recycled row starts unshifted.
         */
        override fun clearView(rv: RecyclerView, vh: RecyclerView.ViewHolder) = getDefaultUIUtil().clearView((vh.itemView as BaseSwipeItemView).swipeViewContainer)
    }
}
