/*
 * Sets up the loyalty point screen. The view gets a scroll listener that asks the presenter for
 * more; the presenter gets a LoyaltyPointService built for the shop's API host and the fragment's
 * addDisposable; then start begins loading. A menu action opens LoyaltyPointRuleFragment on the
 * shop's rule page.
 */
package com.torlanix.brivanor.v2.loyaltypoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.context.LayoutRes
import app.context.StringRes
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.retrofit.ApiClients
import config.AppSession
import config.HostConfig
import jaltadex.JaltaDexPresenter
import jaltadex.JaltaDexView
import jaltadex.LoyaltyPointService
import navigation.FragmentLauncher
import paging.ScrollListener

/** The member's loyalty points (JaltaDexView, filled by JaltaDexPresenter); its menu opens the point rules. */
class JaltaDexFragment : RetrofitActionBarFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu isn't called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes.member_loyalty_point_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setActionBarTitle(StringRes.brivanor_loyalty_point)
        // Declared first so the scroll listener can refer to dex; it is read only when onLoadMore
        // runs, after the assignment.
        lateinit var dex: JaltaDexView
        dex = JaltaDexView(view, this, object : ScrollListener() {
            // The callback given to loadMore sets the listener's isLoading back to false.
            override fun onLoadMore() = dex.presenter.loadMore { isLoading = false }
        })
        dex.presenter = JaltaDexPresenter(dex, ApiClients.retrofit(AppSession.shopApiHost()).create(LoyaltyPointService::class.java), ::addDisposable)
        // Must follow the presenter assignment, since the view has no presenter when it is built.
        dex.presenter.start()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(StringRes.actionbar_title_loyalty_point_instruction).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        FragmentLauncher.of(LoyaltyPointRuleFragment::class.java).apply {
            // The rule page address is built from the current host and shop id.
            arguments = bundleOf("com.torlanix.extra.url" to "https://${HostConfig.getHost()}/V2/LoyaltyPoint/Rule?shopId=${HostConfig.getShopId()}")
        }.launch(activity)
        return true
    }
}
