/*
 * Draws one marker per store from the fragment's arguments on a MapView. Through the options-menu
 * callback, it tells SelectRetailStoreActivity to hide the tabs and refresh the menu.
 */
package com.torlanix.px.selectstore.pickupmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.torlanix.data.model.newo2o.LocationListDataList
import com.torlanix.px.selectstore.SelectRetailStoreActivity
import maps.MapView

/** The pickup stores (argument "arg_retail_store_list") on a map; the picker shows no tabs meanwhile. */
class RetailStorePickupMap : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the tabs stay visible over the
        // map.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = MapView(inflater.context).apply {
        // A missing list adds no markers. Each listed store must carry both coordinates, because a
        // null one throws here.
        BundleCompat.getParcelableArrayList(requireArguments(), "arg_retail_store_list", LocationListDataList::class.java)?.forEach {
            addMarker(it.Name, it.Latitude!!.toDouble(), it.Longitude!!.toDouble())
        }
    }

    /**
     * When the host is not SelectRetailStoreActivity, nothing happens.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        (activity as? SelectRetailStoreActivity)?.updateActionBar(false)
    }
}
