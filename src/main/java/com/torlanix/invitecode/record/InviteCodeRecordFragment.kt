/*
 * Shows invite-code records as a two-tab pager, with processing and completed counts above it. The
 * view model is built lazily from the context saved in onAttach. onViewCreated wires the view
 * model's processing and complete list data into one shared InviteRecordAdapter, and its two
 * counts into summary text views, all bound to the view lifecycle. TabLayoutMediator names the
 * tabs from the adapter, and the tab colors come from Analytics. The action bar title is set once
 * the activity is created, and a screen view is reported on each resume.
 */
package com.torlanix.invitecode.record

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.torlanix.base.views.appcompat.ActionBarFragment

import app.context.ColorRes
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes

import recordviewmodel.InviteCodeRecordViewModel
import recordviewmodel.InviteCodeRecordViewModelImpl
import recordviewmodel.SummaryObserver

import invitecode.record.InviteRecordAdapter
import recordlist.RecordListObserver

import tracking.AnalyticsTracker

import ui.Analytics

import unnamed.NavigationClickListener

class InviteCodeRecordFragment : ActionBarFragment() {

    /**
     * The factory lambda reads attachContext, which exists only after onAttach. The lazy delegate
     * defers the lambda to the first access in onViewCreated, so touching viewModel any earlier
     * would throw UninitializedPropertyAccessException.
     */
    private val viewModel: InviteCodeRecordViewModel by viewModels {
        InviteCodeRecordViewModelImpl(attachContext)
    }

    private lateinit var attachContext: Context

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setActionBarTitle(getString(StringRes.invite_code_record_list_title))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        attachContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater
            .inflate(LayoutRes.fragment_invite_code_record, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen from another one reports a further
        // screen view.
        AnalyticsTracker.getInstance().trackScreenView(
            getString(StringRes.fa_invite_code_history),
            getString(StringRes.invite_code_record_list_title),
            null,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabLayout: TabLayout = view.findViewById(IdRes.invite_code_record_tab)
        val viewPager2: ViewPager2 = view.findViewById(IdRes.invite_code_record_view_pager)

        val adapter = InviteRecordAdapter(view.context)

        val processingListData = viewModel.processingListData
        val completeListData = viewModel.completeListData

        // Both lists feed the same adapter; the second argument tells each observer which list it
        // carries, 0 for processing and 1 for complete.
        processingListData.observe(viewLifecycleOwner, RecordListObserver(adapter, 0))
        completeListData.observe(viewLifecycleOwner, RecordListObserver(adapter, 1))

        viewPager2.adapter = adapter
        // The pager's adapter must be set before attach(), which throws if the pager has no
        // adapter.
        TabLayoutMediator(
            tabLayout,
            viewPager2
        ) { tab, position ->
            tab.text = adapter.getTabTitle(position)
        }.attach()

        // The indicator and the selected tab text are built from the same accent call with the
        // same resource color, while unselected text uses a separate call.
        tabLayout.setSelectedTabIndicatorColor(
            Analytics.getInstance()
                .getAccentColor(resources.getColor(ColorRes.cms_color_regularRed, context?.theme))
        )
        tabLayout.setTabTextColors(
            Analytics.getInstance()
                .getUnselectedColor(resources.getColor(ColorRes.cms_color_black_20, context?.theme)),
            Analytics.getInstance()
                .getAccentColor(resources.getColor(ColorRes.cms_color_regularRed, context?.theme))
        )

        val processingCountTextView =
            view.findViewById<TextView>(IdRes.invite_code_record_summary_processing_number)
        val completeCountTextView =
            view.findViewById<TextView>(IdRes.invite_code_record_summary_complete_number)

        viewModel.processingCount.observe(viewLifecycleOwner, SummaryObserver(processingCountTextView, 0))
        viewModel.completeCount.observe(viewLifecycleOwner, SummaryObserver(completeCountTextView, 1))

        view.findViewById<View>(IdRes.complete_question_icon).setOnClickListener(
            NavigationClickListener(this)
        )
    }
}
