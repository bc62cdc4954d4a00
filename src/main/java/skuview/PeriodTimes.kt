/*
 * Serves the delivery-count field of a RegularOrderTimesLayout. The watcher writes typed numbers
 * into its periodTimes, and the two Runnables write messages into its alarmText through the shared
 * show helper.
 */
package skuview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import android.view.View
import com.torlanix.R
import com.torlanix.product.sku.RegularOrderTimesLayout

/** Typed numbers of deliveries go to the layout, which checks them. */
class PeriodTimesWatcher(private val layout: RegularOrderTimesLayout) : TextWatcher {
    /**
     * While false, edits are ignored.
     */
    var isActive = true
    var skipTextUpdate = false

    override fun afterTextChanged(s: Editable) {
        // Text that is not a number is dropped and periodTimes keeps its value: "", "3a" and a
        // number too large for Int all do nothing, while "5" sets 5.
        if (isActive) s.toString().toIntOrNull()?.let { layout.periodTimes.value = it }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}

/** Tells how many deliveries were chosen. */
class PeriodTimesAlarmOn(private val layout: RegularOrderTimesLayout) : Runnable {
    /**
     * The message carries the current periodTimes value.
     */
    override fun run() = show(layout.alarmText, layout.alarmText.context.getString(R.string.sku_periods_info, layout.periodTimes.value))
}

/** Tells the allowed numbers of deliveries: 2 up to [limit] (0: no limit). */
class StockItem(private val layout: RegularOrderTimesLayout, private val limit: Int) : Runnable {
    override fun run() = layout.alarmText.context.run {
        // A limit of 6 gives the limit message with 6; a limit of 0 gives the message with the
        // minimum only.
        show(layout.alarmText, if (limit == 0) getString(R.string.sku_periods_min) else getString(R.string.sku_periods_limit, limit))
    }
}

/**
 * Sets the text and shows the alarm; nothing in this file hides it again.
 */
private fun show(alarm: TextView, text: String) {
    alarm.text = text
    alarm.visibility = View.VISIBLE
}
