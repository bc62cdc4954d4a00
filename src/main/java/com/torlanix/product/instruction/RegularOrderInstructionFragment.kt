/*
 * Static instruction screen that inflates one fixed layout and sets the action bar title.
 */
package com.torlanix.product.instruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torlanix.base.views.appcompat.ActionBarFragment

import app.context.LayoutRes
import app.context.StringRes

class RegularOrderInstructionFragment : ActionBarFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.layout_product_regular_order_instruction, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Setting the title in onStart reapplies it each time the fragment is started again.
        setActionBarTitle(getString(StringRes.product_regular_order_instruction_title))
    }
}
