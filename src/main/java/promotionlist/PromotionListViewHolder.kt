/*
 * Holds a promotion list row and its listener, and wraps a promotion's id, name, condition flag
 * and type for the list and its clicks.
 */
package promotionlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.PromotionClickListener
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef

/** A row of the promotion list. */
class PromotionListViewHolder(itemView: View, val listener: PromotionClickListener) : RecyclerView.ViewHolder(itemView)

/**
 * The type is private and is read through promotionType().
 */
class PromotionListWrapper(val promotionId: Int, val promotion: Promotion, private val type: PromotionTypeDef) {
    fun promotionType() = type

    class Promotion(val name: String, val isPromotionMatchCondition: Boolean)
}
