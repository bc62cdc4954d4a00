package com.torlanix.category.newcategory

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import listmode.ListMode

/** The grid / list switch of a category list. */
class RadioBannerV2(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {
    private val buttons = ListMode.entries.associateWith { mode ->
        RadioButton(context).apply { id = generateViewId(); setText(mode.label) }.also { addView(it) }
    }

    init {
        orientation = HORIZONTAL
    }

    fun setRadioBannerOnClickListener(listener: (ListMode) -> Unit) = buttons.forEach { (mode, button) -> button.setOnClickListener { listener(mode) } }

    fun setCheckedMode(mode: ListMode) = check(buttons.getValue(mode).id)
}
