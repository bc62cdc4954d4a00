/*
 * Hosts an option title and a ChipGroup in a vertical LinearLayout, with chips driven by an
 * OptionAdapter built on that group. observeOptions attaches an OptionObserver wrapping the
 * adapter to a LiveData tied to a lifecycle owner. setOnOptionClick sets the adapter's click
 * callback, and setTitle writes into the title TextView.
 */
package com.torlanix.product.sku.productskuoption

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.material.chip.ChipGroup
import observers.OptionObserver
import productres.R
import skuoption.OptionAdapter
import skuoption.SkuOption

class ProductSkuOptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val chipGroup: ChipGroup
    /**
     * Created on first use, which can only come after init has assigned chipGroup, so the adapter
     * always wraps the group found in the inflated layout.
     */
    private val adapter by lazy {
        OptionAdapter(chipGroup)
    }

    init {
        // Inflation is skipped in the layout editor; otherwise the layout's children are attached
        // here, which the lookups below and in setTitle rely on.
        if (!this.isInEditMode) {
            View.inflate(context, R.layout.sku_product_option_layout, this)
        }
        orientation = VERTICAL
        chipGroup = findViewById(R.id.sku_options_chip_group)
    }

    fun observeOptions(lifecycleOwner: LifecycleOwner, liveData: LiveData<List<SkuOption>>) {
        liveData.observe(lifecycleOwner, OptionObserver(adapter))
    }

    fun setOnOptionClick(listener: (SkuOption) -> Unit) {
        adapter.onOptionClick = listener
    }

    fun setTitle(title: String){
        findViewById<TextView>(R.id.sku_option_title).text = title
    }
}
