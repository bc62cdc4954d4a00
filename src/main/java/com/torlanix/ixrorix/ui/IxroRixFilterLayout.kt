/*
 * Filter row of the staff board: setFilters replaces the RadioGroup's buttons with one per filter
 * and reports each check change through onFilterSelected.
 */
package com.torlanix.ixrorix.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import app.R
import ixrorix.filter.IxroRixFilterRadioButton
import ixrorix.filter.IxroRixRadioGroupLookup
import model.StaffBoardFilter

/** The staff board's filter: one radio button an option; the checked one is told to onFilterSelected. */
class IxroRixFilterLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Created in the constructor, so the group exists before setFilters runs.
     */
    val contentView: View = RadioGroup(context).apply { id = R.id.radio_group }.also { addView(it) }
    private val radioGroup by lazy(IxroRixRadioGroupLookup(this))
    var onFilterSelected: ((StaffBoardFilter?) -> Unit)? = null

    fun setFilters(filters: List<StaffBoardFilter>) {
        // Clears earlier buttons so repeated calls do not stack them.
        radioGroup.removeAllViews()
        filters.forEach {
            // A fresh generated id per button keeps ids unique, which the check listener needs to
            // find the button.
            radioGroup.addView(IxroRixFilterRadioButton(context, null, 0).apply { id = generateViewId(); setButtonText(it.name); setData(it) })
        }
        // Set again on each call; reads the filter stored on the checked button.
        radioGroup.setOnCheckedChangeListener { group, id -> onFilterSelected?.invoke(group.findViewById<IxroRixFilterRadioButton>(id).getData()) }
    }
}
