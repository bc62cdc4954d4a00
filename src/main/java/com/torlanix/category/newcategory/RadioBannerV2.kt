package com.torlanix.category.newcategory

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import com.torlanix.R
import com.torlanix.category.CategoryLayoutType
import o2.ResizeImageUrls

/** The list layout switch: grid, large or list. */
class RadioBannerV2(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {
    interface OnRadioBannerClickListener {
        fun onRadioBannerClick(it: CategoryLayoutType)
    }

    private var listener: OnRadioBannerClickListener? = null

    init {
        orientation = HORIZONTAL
        for ((mode, label) in ResizeImageUrls.entries.zip(listOf(R.string.search_layout_grid, R.string.search_layout_large, R.string.search_layout_list))) {
            addView(RadioButton(context).apply {
                id = generateViewId()
                tag = mode
                setText(label)
            })
        }
        setOnCheckedChangeListener { _, id ->
            listener?.onRadioBannerClick(CategoryLayoutType.valueOf((findViewById<RadioButton>(id).tag as ResizeImageUrls).name))
        }
    }

    fun setRadioBannerOnClickListener(listener: OnRadioBannerClickListener) {
        this.listener = listener
    }

    fun setCheckedMode(mode: ResizeImageUrls) = check(findViewWithTag<RadioButton>(mode).id)
}
