/*
 * A plus/minus stepper that stands in for a card's add-to-cart button while open. currentQty holds
 * the quantity: refreshQty shows and reports it, while showQty only shows it, so a quantity read
 * from the cart is not sent back. reset swaps the add button back in.
 */
package com.torlanix.category.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.R
import app.category.cards.QtyControlClickListener

/** A card's quantity stepper, shown in place of its add-to-cart button (addButton); each quantity shown is told to onQtyChanged. */
class ProductCartQtyControlView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    class Binding(v: View) {
        val qtyInput: TextView = v.findViewById(R.id.qty_input)
        val plus: View = v.findViewById(R.id.qty_plus)
        val minus: View = v.findViewById(R.id.qty_minus)
    }

    val binding = Binding(inflate(context, R.layout.product_cart_qty_control, this))
    /**
     * While it is 0, plus stays dimmed at any quantity.
     */
    var maxQty = 0
    var currentQty = 0
    var onQtyZero: (() -> Unit)? = null
    var addButton: View? = null
    var onQtyChanged: ((Int) -> Unit)? = null

    init {
        binding.plus.setOnClickListener(QtyControlClickListener(this, 0))
        binding.minus.setOnClickListener(QtyControlClickListener(this, 1))
    }

    /** Opens the stepper at currentQty, 1 when it is 0. */
    fun open() {
        // A product not yet in the cart opens at 1, and refreshQty then reports that 1.
        if (currentQty == 0) currentQty = 1
        refreshQty()
        updateButtons()
        isVisible = true
        addButton?.isVisible = false
    }

    fun refreshQty() {
        binding.qtyInput.text = currentQty.toString()
        onQtyChanged?.invoke(currentQty)
    }

    /** + looks disabled at maxQty (a tap then says so), − is off at zero. */
    fun updateButtons() {
        // Plus is only dimmed, so taps still reach its listener; for example, maxQty 5 with
        // currentQty 5 gives 0.4.
        binding.plus.alpha = if (currentQty < maxQty) 1f else 0.4f
        binding.minus.isEnabled = currentQty > 0
    }

    /** Shows [qty] (what the cart holds) without telling onQtyChanged; at 0 the stepper closes. */
    fun showQty(qty: Int) {
        currentQty = qty
        binding.qtyInput.text = qty.toString()
        updateButtons()
        if (qty == 0) reset()
    }

    /**
     * Leaves currentQty unchanged and notifies no one.
     */
    fun reset() {
        isVisible = false
        addButton?.isVisible = true
    }
}
