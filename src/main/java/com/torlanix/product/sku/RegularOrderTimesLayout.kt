/*
 * Edits the number of periods for a regular order through an EditText bound to the periodTimes
 * LiveData, under an optional limit. bindPeriodTimes must run first, because it stores the limit
 * and the lateinit periodTimes and attaches the observer and watcher. onPeriodTimesChanged mutes
 * the watcher, writes the text and posts an alarm task chosen from the value and limit, then
 * unmutes the watcher. The keyboard is hidden when the view detaches or stops being visible.
 */
package com.torlanix.product.sku

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import helper.AlarmHelper
import livedata.MutableQtyLiveData
import livedata.PeriodTimesObserver
import app.context.IdRes
import app.context.LayoutRes
import skuview.PeriodTimesAlarmOn
import skuview.PeriodTimesWatcher
import skuview.StockItem
import util.KeyboardUtils
import views.ViewFinder

class RegularOrderTimesLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet, 0) {

    private val periodTimesEditText: EditText by ViewFinder.bindView(this, IdRes.sku_regular_order_times_edit_text)
    val alarmText: TextView by ViewFinder.bindView(this, IdRes.sku_regular_order_period_times_alarm)
    private val periodTimesTextWatcher: PeriodTimesWatcher

    lateinit var periodTimes: MutableQtyLiveData<Int>
    /**
     * A limit of 0 means no upper bound in onPeriodTimesChanged.
     */
    private var periodTimesLimit = 0

    companion object {
        @JvmStatic
        fun onPeriodTimesChanged(layout: RegularOrderTimesLayout, periodTimes: Int?) {
            // Keep the watcher quiet while the text is updated from code
            layout.periodTimesTextWatcher.isActive = false
            // Values the user typed skip both the text rewrite and the alarm post, and the flag is
            // cleared for the next change.
            if (layout.periodTimesTextWatcher.skipTextUpdate) {
                layout.periodTimesTextWatcher.skipTextUpdate = false
            } else {
                layout.periodTimesEditText.setText(periodTimes.toString())
                // With limit 0 and value 3, PeriodTimesAlarmOn is posted. With limit 6, value 7
                // posts StockItem(layout, 6), and value 1 posts StockItem with any limit. A null
                // value throws here.
                if (periodTimes!! >= 2 &&
                    ((layout.periodTimesLimit == 0) || (periodTimes <= layout.periodTimesLimit))
                ) {
                    AlarmHelper.post(AlarmHelper.from(layout), PeriodTimesAlarmOn(layout))
                } else {
                    AlarmHelper.post(AlarmHelper.from(layout), StockItem(layout, layout.periodTimesLimit))
                }
            }

            layout.periodTimesEditText.setSelection(
                layout.periodTimesEditText.length()
            )
            layout.periodTimesTextWatcher.isActive = true
        }
    }

    init {
        inflate(context, LayoutRes.sku_regular_order_times_layout, this)
        periodTimesTextWatcher = PeriodTimesWatcher(this)
    }

    fun bindPeriodTimes(
        lifecycleOwner: LifecycleOwner,
        periodTimesLimit: Int,
        periodTimes: MutableQtyLiveData<Int>
    ) {
        this.periodTimesLimit = periodTimesLimit
        this.periodTimes = periodTimes
        // The observer and the watcher are attached on every call, so binding twice adds them
        // twice.
        periodTimes.observe(lifecycleOwner, PeriodTimesObserver(this))
        periodTimesEditText.addTextChangedListener(periodTimesTextWatcher)
    }

    override fun onDetachedFromWindow() {
        KeyboardUtils.hideKeyboard(context, periodTimesEditText)
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This also fires when an ancestor's visibility changes, so the keyboard closes whenever
        // this view ends up not visible.
        if (visibility != View.VISIBLE) {
            KeyboardUtils.hideKeyboard(context, periodTimesEditText)
        }
    }
}
