/*
 * Backs the history tab of the retail-store selection screen, whose tab label the companion
 * exposes. Enabling the options menu in onCreateView causes onCreateOptionsMenu to run. That
 * method sets the toolbar title and then asks the host to update its action bar, but only if the
 * host is a SelectRetailStoreActivity.
 */
package com.torlanix.px.selectstore.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import app.context.StringRes

import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.px.selectstore.SelectRetailStoreActivity

class HistoryRetailStore : ActionBarFragment() {

    companion object {
        val tabTitle: Int = StringRes.select_retail_store_tab_history
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // An empty title is used when the fragment has no context, for example while it is
        // detached.
        val title = context?.getString(StringRes.actionbar_title_select_history_retail_store) ?: ""
        if (isAdded) {
            actionBarHelper.setTitle(title, toolbar)
        }
        (context as? SelectRetailStoreActivity)?.updateActionBar(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // This must run before the menu is built, or onCreateOptionsMenu is never called for this
        // fragment.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
