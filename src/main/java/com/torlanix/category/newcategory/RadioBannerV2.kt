/*
 * Builds a horizontal radio row with one button per ListMode, in its entry order, plus a hidden
 * large-card button at the end. The first click-listener overload reports ListMode. The second
 * reveals the large button and reports CategoryLayoutType, mapping each mode by name.
 */
package com.torlanix.category.newcategory

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import com.torlanix.R
import com.torlanix.category.CategoryLayoutType
import listmode.ListMode
import o2.ResizeImageUrls

/** The grid / list switch of a category list; the search results add a large-card choice. */
class RadioBannerV2(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {
    interface OnRadioBannerClickListener {
        fun onRadioBannerClick(layoutType: CategoryLayoutType)
    }

    /**
     * associateWith keeps entry order, so buttons are added in ListMode order.
     */
    private val buttons = ListMode.entries.associateWith { mode ->
        RadioButton(context).apply { id = generateViewId(); setText(mode.label) }.also { addView(it) }
    }

    /**
     * Stays hidden unless the CategoryLayoutType listener is set.
     */
    private val large = RadioButton(context).apply { id = generateViewId(); setText(R.string.search_layout_large); visibility = GONE }.also { addView(it) }

    init {
        orientation = HORIZONTAL
    }

    fun setRadioBannerOnClickListener(listener: (ListMode) -> Unit) = buttons.forEach { (mode, button) -> button.setOnClickListener { listener(mode) } }

    /** Grid, list or large cards. */
    fun setRadioBannerOnClickListener(listener: OnRadioBannerClickListener) {
        large.visibility = VISIBLE
        large.setOnClickListener { listener.onRadioBannerClick(CategoryLayoutType.LARGE) }
        // Every ListMode name must also name a CategoryLayoutType entry, or valueOf throws on
        // click.
        setRadioBannerOnClickListener { mode: ListMode -> listener.onRadioBannerClick(CategoryLayoutType.valueOf(mode.name)) }
    }

    /**
     * getValue throws for a mode without a button.
     */
    fun setCheckedMode(mode: ListMode) = check(buttons.getValue(mode).id)

    /**
     * LARGE checks the large button; any other value must share its name with a ListMode entry, or
     * valueOf throws.
     */
    fun setCheckedMode(mode: ResizeImageUrls) = check(if (mode == ResizeImageUrls.LARGE) large.id else buttons.getValue(ListMode.valueOf(mode.name)).id)
}
