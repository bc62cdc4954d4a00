/*
 * Staff board screen and its API. IxroRixService fetches an IxroRixBoard of filters and items;
 * IxroRixFragment builds a filter row over a two-column grid, loads unfiltered first, then reloads
 * whenever a filter is picked. Each answer replaces the Adapter's items, and a tap becomes a
 * navigation route from the item's type and id.
 */
package com.torlanix.ixrorix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.click.DispatchClickListener
import app.dialog.ToastUtils
import c7.ImageSize
import c7.IxroRixItemData
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.ixrorix.ui.IxroRixFilterLayout
import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.retrofit.ApiClients
import ixrorix.IxroRixViewHolder
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import model.StaffBoardFilter
import navigation.NavigationRoutes
import presenter.data
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's staff board: its filters and the staff members a filter value (none: all) lists. */
interface IxroRixService {
    @GET("webapi/StaffBoard/GetList")
    suspend fun list(@Query("filter") filter: String?): Answer<IxroRixBoard>

    companion object {
        // Built once, on first use, against the shop API host.
        val instance: IxroRixService by lazy { ApiClients.retrofit(config.AppSession.shopApiHost()).create(IxroRixService::class.java) }
    }
}

class IxroRixBoard {
    var Filters: List<StaffBoardFilter> = emptyList()
    var Items: List<IxroRixItemData> = emptyList()
}

/** The staff board (route IxroRix): filter buttons over a grid of staff members; a tap opens the item (its sale page). */
class IxroRixFragment : ActionBarFragment(), IxroRixViewHolder.ItemListener {
    private lateinit var filterLayout: IxroRixFilterLayout
    private val adapter = Adapter(this)

    /**
     * Views are built in code; filterLayout is assigned here, before onViewCreated uses it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        filterLayout = IxroRixFilterLayout(context, null).also(::addView)
        addView(RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 2)
            // Qualified because inside RecyclerView.apply a plain adapter means the RecyclerView's
            // own property.
            adapter = this@IxroRixFragment.adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setActionBarTitle(R.string.staff_board)
        // A picked filter reloads with its value; a null filter reloads the full list.
        filterLayout.onFilterSelected = { load(it?.value) }
        load(null)
    }

    /** The first load (no filter) also brings the filters. */
    private fun load(filter: String?) = viewLifecycleOwner.lifecycleScope.launch {
        // runCatching also catches CancellationException; ensureActive throws it again when the
        // view lifecycle scope was cancelled, so neither onSuccess nor onFailure runs then.
        runCatching { IxroRixService.instance.list(filter).data() }.also { ensureActive() } // not the cancellation of a page closed meanwhile
            .onSuccess {
                // Only unfiltered loads rebuild the buttons, so picking a filter keeps the buttons
                // and the checked one in place.
                if (filter == null) filterLayout.setFilters(it.Filters)
                adapter.items = it.Items
                // The whole list is swapped, so everything is redrawn.
                adapter.notifyDataSetChanged()
            }
            .onFailure { ToastUtils.show(context, it.message.orEmpty()) }
    }

    override fun onItemClick(id: Int, type: String, title: String) {
        // The id goes as text; when NavigationRoutes.link gives null, the tap does nothing.
        NavigationRoutes.link(type, id.toString())?.navigate(activity)
    }

    private class Adapter(val listener: IxroRixViewHolder.ItemListener) : RecyclerView.Adapter<IxroRixViewHolder>() {
        var items = emptyList<IxroRixItemData>()

        override fun getItemCount() = items.size

        /**
         * Every holder's view is an IxroRixItemView, which onBindViewHolder relies on when
         * casting.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = IxroRixViewHolder(IxroRixItemView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }, listener)

        override fun onBindViewHolder(holder: IxroRixViewHolder, position: Int) {
            (holder.itemView as IxroRixItemView).bind(items[position], ImageSize.M)
            // Set on each bind, so a reused holder's click carries the item now at its position.
            holder.itemView.setOnClickListener(DispatchClickListener(holder, items[position]))
        }
    }
}
