/*
 * Renders either cities or areas from one mixed list as simple text rows. A tap hands the adapter
 * and the item to a DispatchClickListener. The host fragment feeds cities in through showCities
 * and reads displayMode to handle back.
 */
package com.torlanix.px.selectstore.selectarea

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.DispatchClickListener
import lk.SelectAreaViewModel
import storedata.AreaWrapper
import storedata.CityWrapper

/** The cities; a tap on one lists its areas, a tap on an area tells the view model (DispatchClickListener). */
class SelectAreaAdapter(val viewModel: SelectAreaViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    enum class DisplayMode { City, Area }

    var displayMode = DisplayMode.City
    /**
     * Holds CityWrapper or AreaWrapper items; binding treats anything that is not a city as an
     * area.
     */
    var items = mutableListOf<Any>()

    fun showCities(cities: List<CityWrapper>) {
        displayMode = DisplayMode.City
        // A new list is made, so later changes to the caller's list don't reach the adapter.
        items = cities.toMutableList()
        // The whole list is redrawn because cities and areas share no stable ids.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false),
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = if (item is CityWrapper) item.cityName else (item as AreaWrapper).areaName
        holder.itemView.setOnClickListener(if (item is CityWrapper) DispatchClickListener(this, item) else DispatchClickListener(this, item as AreaWrapper))
    }
}
