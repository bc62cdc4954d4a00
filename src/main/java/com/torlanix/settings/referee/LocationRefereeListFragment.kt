package com.torlanix.settings.referee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import app.StringRes
import app.context.IdRes
import app.context.LayoutRes
import app.click.DispatchClickListener
import app.dialog.showRetryPrompt
import com.torlanix.R
import com.torlanix.base.views.appcompat.RetrofitActionBarListFragment
import com.torlanix.data.model.referee.RefereeLocationList
import com.torlanix.data.model.referee.RefereeLocationListInfo
import com.torlanix.retrofit.TorlaNixApiClient
import navigation.FragmentLauncher
import net.ApiObserver
import scheduler.SchedulerHelper
import session.AppSession

/** The shop's stores under a title; a store opens its employees, to choose the referee from. */
class LocationRefereeListFragment : RetrofitActionBarListFragment() {
    private lateinit var adapter: RefereeLocationListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setActionBarTitle(getString(R.string.referee_location_title))
        return inflater.inflate(LayoutRes.referee_specify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    /** The stores; a failed load offers to load again. */
    private fun load() {
        val progressBar = requireView().findViewById<ProgressBar>(IdRes.progressbar)
        progressBar.visibility = View.VISIBLE
        adapter = RefereeLocationListAdapter(requireContext())
        addDisposable(SchedulerHelper.applySchedulers(TorlaNixApiClient.instance.webApiService.getLocationList(AppSession.FeatureFlagsCompanion.getAppId()))
            .subscribeWith(object : ApiObserver<RefereeLocationList>() {
                override fun onNext(result: RefereeLocationList) {
                    progressBar.visibility = View.GONE
                    val title = RefereeLocationListInfo().apply { Name = getString(R.string.referee_location_all) }
                    adapter.locations.add(title)
                    adapter.locations.addAll(result.Data.orEmpty())
                    listAdapter = adapter
                }

                override fun onError(t: Throwable) {
                    progressBar.visibility = View.GONE
                    showRetryPrompt(requireContext(), getString(StringRes.alert_system_busy)) { DispatchClickListener(this@LocationRefereeListFragment) { it.dismiss(); load() } }
                }
            }))
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        if (adapter.getItemViewType(position) == 0) return
        FragmentLauncher(RefereeEmployeeListFragment::class.java).apply {
            arguments = Bundle().apply {
                putInt("com.torlanix.location.id", id.toInt())
                putString("com.torlanix.location.name", adapter.locations[position].Name)
            }
        }.launch(activity)
    }
}
