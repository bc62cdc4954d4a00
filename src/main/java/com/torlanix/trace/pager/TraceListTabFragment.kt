/*
 * Hosts a tab strip over a pager of trace lists: favourites, history in list mode and, when a
 * feature flag is on, back-in-stock. onCreate reads the starting tab from the arguments;
 * onCreateView then builds the ordered fragment list, gives it to the pager adapter and to the tab
 * mediator, and applies tab colours. The view binding exists only between onCreateView and
 * onDestroyView, so every helper that touches views must run inside that window.
 */
package com.torlanix.trace.pager

import adapter.FragmentTabAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import app.context.BottomNavigationHelper
import app.context.ColorRes
import app.context.StringRes
import com.google.android.material.tabs.TabLayoutMediator
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.category.salepagelisthistory.SalePageListHistoryFragment
import com.torlanix.trace.TraceSalePageListFragment
import com.torlanix.trace.backinstock.BackInStockFragment
import databinding.TraceTabLayoutBinding
import kotlin.properties.Delegates
import salepage.SalePageListMode
import session.AppSession
import ui.Analytics

@StabilityInferred(parameters = 0)
class TraceListTabFragment : ActionBarFragment() {
    private var _binding: TraceTabLayoutBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * The list order is the tab order, and the same list feeds both the adapter and the tab
     * titles, so index N is always both page N and tab N.
     */
    private val fragments = mutableListOf<FragmentWrapper>()
    /**
     * Reading this before onCreate assigns it throws, because the notNull delegate has no default
     * value.
     */
    private var initPosition: Int by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, or without this key, the start page is 0, the favourites tab.
        initPosition = arguments?.getInt("tracePagerSelectedPosition") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
        View {
        _binding = TraceTabLayoutBinding.inflate(inflater, container, false)
        // This must follow the binding assignment above, since setProgressVisible goes through
        // binding.
        setProgressVisible(true)
        val activity = requireActivity()
        // onCreateView runs again when the view is rebuilt, such as after a return from the back
        // stack; without this clear, the tabs from the last pass would be listed twice.
        fragments.clear()
        fragments.addAll(
            listOf(
                FragmentWrapper(
                    TraceSalePageListFragment(),
                    context?.getString(
                        StringRes.actionbar_title_favgood,
                    ) ?: getString(
                        StringRes.actionbar_title_favgood,
                    ),
                ),
                FragmentWrapper(
                    SalePageListHistoryFragment().apply {
                        this.arguments = Bundle().also {
                            // The history screen gets list mode through its arguments bundle
                            // before it is attached.
                            it.putSerializable("com.torlanix.extra.listMode", SalePageListMode.LIST)
                        }
                    },
                    getString(StringRes.main_history),
                ),
            ),
        )
        // The back-in-stock tab is added last, at index 2, so a saved position of 2 matches it
        // only while this flag is on.
        if (AppSession.featureFlags().available_BackInStock_FF) {
            fragments.add(
                FragmentWrapper(
                    BackInStockFragment(),
                    getString(StringRes.product_mask_back_in_stock_alert),
                ),
            )
        }
        val tabAdapter = FragmentTabAdapter(activity, fragments)
        binding.traceViewPager.apply {
            // Swiping between pages is turned off, so pages change only through the tab strip.
            isUserInputEnabled = false
            adapter = tabAdapter
            // The second argument, false, jumps straight to the start page with no scroll
            // animation.
            setCurrentItem(initPosition, false)
        }

        // attach must follow the adapter assignment, since the mediator builds one tab per adapter
        // item and reads each tab's title from the same list.
        TabLayoutMediator(binding.traceTab, binding.traceViewPager, { tab, position ->
            tab.text = fragments[position].title
        }).attach()

        // The theme red goes through Analytics.instance().highlightColor, and the selected-tab
        // indicator takes whatever colour it returns.
        binding.traceTab.setSelectedTabIndicatorColor(
            Analytics.instance().highlightColor(
                resources.getColor(
                    ColorRes.cms_color_regularRed,
                    context?.theme,
                ),
            ),
        )
        // The first colour is for unselected tab text, the second for the selected tab, both
        // resolved the same way as the indicator.
        binding.traceTab.setTabTextColors(
            Analytics.instance().normalTextColor(
                resources.getColor(
                    ColorRes.cms_color_black_20,
                    context?.theme,
                ),
            ),
            Analytics.instance().highlightColor(
                resources.getColor(
                    ColorRes.cms_color_regularRed,
                    context?.theme,
                ),
            ),
        )
        setProgressVisible(false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view tree, and any later binding access throws
        // until onCreateView runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BottomNavigationHelper.updateCurrentNavigationAction(requireActivity())
        this.setActionBarTitle(
            context?.getString(
                StringRes.actionbar_title_favgood,
            ) ?: getString(
                StringRes.actionbar_title_favgood,
            ),
        )
        // The activity title and the bottom-navigation state are set before the base class handles
        // view creation.
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.tracePagerProgressBar.visibility = View.VISIBLE
        } else {
            binding.tracePagerProgressBar.visibility = View.GONE
        }
    }

    @StabilityInferred(parameters = 0)
    data class FragmentWrapper(
        val fragment: Fragment,
        val title: String,
    )
}
