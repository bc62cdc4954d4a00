/*
 * Shows three delivery counters from DeliveryStatusData in an ActionRowBinding and wires the
 * trades order button. The button is styled by ThemeHelper, and its TradesOrderClickListener
 * receives this holder.
 */
package app.brivanor

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import app.listdata.BrivaNorData
import app.memberdata.DeliveryStatusData
import app.theme.ThemeHelper
import app.viewbinding.ActionRowBinding
import app.viewholder.BaseBrivaNorViewHolder

import app.context.ColorRes

@StabilityInferred(parameters = 0)
class DeliveryStatusViewHolder(itemView: View) : BaseBrivaNorViewHolder(itemView) {
    val rootView: ActionRowBinding = ActionRowBinding.bind(itemView)
    val context: Context = itemView.context

    private fun getCountTextColor() = ThemeHelper.getInstance().getAccentColor()

    override fun bind(data: BrivaNorData, position: Int) {
        // Data of any other subclass leaves the views untouched.
        if (data !is DeliveryStatusData) return

        rootView.waitForShippingCount.setCount(data.waitForShippingCount)
        rootView.shippingCount.setCount(data.shippingCount)
        rootView.deliveryCount.setCount(data.deliveryCount)

        rootView.tradesOrderBtn.also {
            ThemeHelper.getInstance().applyButtonStyle(it)
            it.setOnClickListener(TradesOrderClickListener(this))
        }
    }

    /**
     * Writes the number as text. A count above zero, such as 3, takes the theme accent colour;
     * zero or a negative count is drawn in cms_color_black.
     */
    fun TextView.setCount(count: Int) {
        this.text = "$count"
        if (count > 0) {
            this.setTextColor(getCountTextColor())
        } else {
            this.setTextColor(this.context.getColor(ColorRes.cms_color_black))
        }
    }
}
