/*
 * Hosts two child fragments: the store-name list and the area picker. A RadioGroup switches
 * between them. Both children are added once with fixed tags, and later calls find them again
 * through the child fragment manager. showPage toggles which child is visible, and back presses go
 * only to the visible child.
 */
package com.torlanix.px.selectstore.pickuplist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.px.selectstore.selectarea.SelectAreaFragment
import pk.TopBarView
import app.context.IdRes
import app.context.LayoutRes
import x3.BackPressHandler

@StabilityInferred(parameters = 0)
class RetailStorePickupMainFragment : ActionBarFragment(), BackPressHandler {

    lateinit var modeSwitch: RadioGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutRes.fragment_retail_store_pickup_main, container, false)
        modeSwitch = view.findViewById(IdRes.retail_store_pickup_switch)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored children come back with their tags after recreation, so checking for the list
        // tag keeps both children from being added twice.
        if (childFragmentManager.findFragmentByTag("RetailStorePickupListFragment") == null) {
            val listFragment = RetailStorePickupListFragment()
            val areaFragment = SelectAreaFragment().apply {
                arguments = bundleOf("arg_is_retail_store_enable_mode" to true)
            }
            childFragmentManager.beginTransaction().apply {
                add(IdRes.retail_store_pickup_list_container, listFragment, "RetailStorePickupListFragment")
                add(IdRes.retail_store_pickup_area_container, areaFragment, "SelectAreaFragment")
                // The list is shown and the area picker hidden, so the screen starts in Name mode.
                show(listFragment)
                hide(areaFragment)
            }.commitAllowingStateLoss()
        }

        modeSwitch.setOnCheckedChangeListener(TopBarView(this))
    }

    override fun onBackPressed(): Boolean {
        // Children are looked up by tag on each call rather than kept in fields, so instances
        // restored by the fragment manager are the ones used.
        val listFragment = childFragmentManager.findFragmentByTag("RetailStorePickupListFragment") as RetailStorePickupListFragment
        val areaFragment = childFragmentManager.findFragmentByTag("SelectAreaFragment") as SelectAreaFragment

        // Only the visible child handles back; if neither is visible, false lets the press pass up
        // to the caller.
        return when {
            listFragment.isVisible -> listFragment.onBackPressed()
            areaFragment.isVisible -> areaFragment.onBackPressed()
            else -> false
        }
    }

    /**
     * Name shows the list and hides the area picker, and Area does the reverse; a child that is
     * not found is skipped. commitAllowingStateLoss lets this run after state is saved, at the
     * cost that the switch may not survive a restore.
     */
    fun showPage(mode: PickupMode) {
        childFragmentManager.beginTransaction().apply {
            val listFragment = childFragmentManager.findFragmentByTag("RetailStorePickupListFragment")
            val areaFragment = childFragmentManager.findFragmentByTag("SelectAreaFragment")
            if (mode == PickupMode.Name) {
                listFragment?.let { show(it) }
                areaFragment?.let { hide(it) }
            } else if (mode == PickupMode.Area) {
                listFragment?.let { hide(it) }
                areaFragment?.let { show(it) }
            }
        }.commitAllowingStateLoss()
    }

    enum class PickupMode {
        Name, Area
    }

    companion object {
        @JvmStatic
        val INITIAL_MODE = 0
    }
}
