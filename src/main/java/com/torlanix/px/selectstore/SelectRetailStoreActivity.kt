/*
 * Hosts the store picker: two tabs swap either the pickup page or the history page into
 * content_frame. A Map menu item asks the activity-scoped RetailStorePickupViewModel to show the
 * map. Pages call updateActionBar to set the tab visibility and the Map item's visibility. Back is
 * offered to the shown page first.
 */
package com.torlanix.px.selectstore

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.torlanix.R
import com.torlanix.px.selectstore.history.HistoryRetailStore
import com.torlanix.px.selectstore.pickuplist.RetailStorePickupListFragment
import com.torlanix.px.selectstore.pickuplist.RetailStorePickupMainFragment
import pk.RetailStorePickupViewModel
import x3.BackPressHandler

/** The store picker: the pickup page (stores by name or by area) and the history tab; Map shows the listed stores. */
class SelectRetailStoreActivity : AppCompatActivity() {
    private lateinit var tabs: TabLayout
    private var mapItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_retail_store_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        tabs = findViewById(R.id.select_retail_store_tabs)
        tabs.addTab(tabs.newTab().setText(RetailStorePickupListFragment.tabTitleRes))
        tabs.addTab(tabs.newTab().setText(HistoryRetailStore.tabTitle))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(tab.position)

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // After recreation the fragment manager restores the shown page, so replacing it again
        // would discard that page.
        if (savedInstanceState == null) show(0)
    }

    private fun show(tab: Int) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, if (tab == 0) RetailStorePickupMainFragment() else HistoryRetailStore()).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item has no id of its own, so it is kept and matched by identity in
        // onOptionsItemSelected.
        mapItem = menu.add(R.string.select_retail_store_map).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model comes from this activity, so it is the same instance the pickup fragments
        // get through activityViewModels.
        if (item == mapItem) ViewModelProvider(this)[RetailStorePickupViewModel::class.java].showMap()
        else if (item.itemId == android.R.id.home) onBackPressed() else return super.onOptionsItemSelected(item)
        return true
    }

    /** Back goes to the page first (the search box, the area picker), then to the screen before. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val page = supportFragmentManager.findFragmentById(R.id.content_frame)
        // Back is consumed only when the page is a BackPressHandler and returns true; any other
        // page lets the activity go back.
        if (!(page is BackPressHandler && page.onBackPressed())) super.onBackPressed()
    }

    fun showTabLayout(show: Boolean) {
        tabs.isVisible = show
    }

    /** Sets the bar for the page shown: the tabs or none, and its menu. */
    fun updateActionBar(showTabs: Boolean) {
        showTabLayout(showTabs)
        refreshMenu()
    }

    /** Map is offered on the pickup page only. */
    fun refreshMenu() {
        // Before the menu exists, mapItem is null and this does nothing.
        mapItem?.isVisible = supportFragmentManager.findFragmentById(R.id.content_frame) is RetailStorePickupMainFragment
    }
}
