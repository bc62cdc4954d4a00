/*
 * Runs a quantity stepper: minus and plus buttons around an editable number, kept in sync with
 * LiveData. bindData must run first, because it sets the lateinit qty and maxQty and registers the
 * observers and listeners. Typed input goes through qtyTextWatcher, and code-driven changes come
 * back through onQtyChanged. onQtyChanged mutes the watcher, writes the text, refreshes the
 * buttons from maxQty and then unmutes it, so the two paths do not feed each other.
 */
package com.torlanix.product.sku

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import graphics.DrawableUtils
import livedata.MutableQtyLiveData
import livedata.QtyLiveData
import app.context.ColorRes
import app.context.DrawableRes
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import com.torlanix.data.model.promotionprice.SkuProperty
import skuview.QtyClickListener
import skuview.QtyObserver
import skuview.SubCategoryItem
import util.KeyboardUtils
import views.ViewFinder

class QtyLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet, 0) {

    private val imgBtnMinus: ImageButton by ViewFinder.bindView(this, IdRes.addcart_btn_qty_minus)
    private val imgBtnPlus: ImageButton by ViewFinder.bindView(this, IdRes.addcart_btn_qty_plus)
    private val qtyEditText: EditText by ViewFinder.bindView(this, IdRes.addcart_qty)
    /**
     * Text watcher whose isActive and skipTextUpdate flags are read and reset by onQtyChanged.
     */
    private val qtyTextWatcher: SubCategoryItem

    /**
     * Holds the last toast so that a new message cancels it instead of queuing behind it.
     */
    private var toast: Toast? = null
    private var selectedSkuProperty: LiveData<SkuProperty>? = null

    lateinit var qty: MutableQtyLiveData<Int>
    lateinit var maxQty: QtyLiveData<Int>

    companion object {
        @JvmStatic
        fun onSelectedSkuChanged(layout: QtyLayout, sku: SkuProperty?) {
            // A null SKU leaves the field as it is, and bindData leaves it disabled until a
            // non-null SKU arrives.
            if (sku == null) {
                return
            }
            layout.qtyEditText.isEnabled = true
        }

        @JvmStatic
        fun onQtyChanged(layout: QtyLayout, qty: Int?) {
            // Keep the watcher quiet while the text is updated from code
            layout.qtyTextWatcher.isActive = false
            // When the flag is set, the text already holds the value, so setText is skipped once
            // and the flag is cleared.
            if (layout.qtyTextWatcher.skipTextUpdate) {
                layout.qtyTextWatcher.skipTextUpdate = false
            } else {
                layout.qtyEditText.setText(qty.toString())
            }
            // A null qty throws here.
            layout.updateButtons(qty!!)
            // Moves the cursor to the end of the number, whether or not the text was rewritten.
            layout.qtyEditText.setSelection(layout.qtyEditText.length())
            layout.qtyTextWatcher.isActive = true
        }

    }

    init {
        inflate(context, LayoutRes.sku_qty_layout, this)
        qtyTextWatcher = SubCategoryItem(this)
    }

    fun updateButtons(qty: Int) {
        // With maxQty 5, qty 1 disables minus and activates plus, and qty 5 enables minus and
        // deactivates plus. Plus changes only its activated state, so it stays clickable at the
        // maximum.
        imgBtnMinus.isEnabled = qty > 1
        // maxQty must already hold a value, or this throws.
        imgBtnPlus.isActivated = qty < maxQty.value!!
        // The same red is used as both tint arguments for whichever button is active.
        val color = ContextCompat.getColor(context, ColorRes.cms_color_regularRed)
        if (imgBtnPlus.isActivated) {
            val drawable = DrawableUtils.tintDrawable(imgBtnPlus.context, DrawableRes.btn_item_add, color, color)
            imgBtnPlus.setImageDrawable(drawable)
        } else {
            imgBtnPlus.setImageResource(DrawableRes.btn_item_add_disable)
        }
        if (imgBtnMinus.isEnabled) {
            val drawable = DrawableUtils.tintDrawable(context, DrawableRes.btn_item_minus, color, color)
            imgBtnMinus.setImageDrawable(drawable)
        } else {
            imgBtnMinus.setImageResource(DrawableRes.btn_item_minus_disable)
        }
    }

    fun bindData(
        lifecycleOwner: LifecycleOwner,
        maxQty: QtyLiveData<Int>,
        qty: MutableQtyLiveData<Int>,
        selectedSkuProperty: LiveData<SkuProperty>
    ) {
        this.maxQty = maxQty
        this.qty = qty
        this.selectedSkuProperty = selectedSkuProperty
        // The field stays disabled until onSelectedSkuChanged sees a non-null SKU.
        qtyEditText.isEnabled = false
        selectedSkuProperty.observe(lifecycleOwner, QtyObserver(this, 0))
        // Every bind resets the quantity to 1.
        qty.postValue(1)
        maxQty.observe(lifecycleOwner, QtyObserver(this, 1))
        qty.observe(lifecycleOwner, QtyObserver(this, 2))

        imgBtnPlus.setOnClickListener(QtyClickListener(this, 0))
        imgBtnMinus.setOnClickListener(QtyClickListener(this, 1))
        qtyEditText.addTextChangedListener(qtyTextWatcher)
    }

    fun showMaxQtyToast(currentStockQty: Int) {
        // Cancels the previous toast so that repeated taps show only the latest message.
        toast?.cancel()
        toast =
            Toast.makeText(
                context.applicationContext,
                context.getString(StringRes.add_cart_supply_equals_max_quantity, currentStockQty.toString()),
                Toast.LENGTH_SHORT
            ).apply {
                show()
            }
    }

    fun showChooseCorrectToast() {
        toast?.cancel()
        toast = Toast.makeText(
            context.applicationContext,
            context.getString(StringRes.add_cart_choose_correct_prop_and_qty),
            Toast.LENGTH_SHORT
        ).apply {
            show()
        }
    }

    override fun onDetachedFromWindow() {
        // Hides the keyboard before detaching, so it does not stay open after the field leaves the
        // window.
        KeyboardUtils.hideKeyboard(context, qtyEditText)
        super.onDetachedFromWindow()
    }
}
