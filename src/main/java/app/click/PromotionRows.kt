/*
 * Row holders and wrappers for promotion lists. Plain rows carry any data object and hold an
 * ItemListener, while promotion-engine rows carry only the promotion id and hold a
 * PromotionClickListener.
 */
package app.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Opens a promotion: its id, its type (PromotionTypeDef name) and whether the cart meets its condition. */
fun interface PromotionClickListener {
    fun onPromotionClick(promotionId: Int, type: String, matchCondition: Boolean)
}

/** A promotion row of a list and its data. */
class PromotionWrapper(val data: Any)

class PromotionViewHolder(itemView: View, val listener: ItemListener) : RecyclerView.ViewHolder(itemView) {
    fun interface ItemListener {
        fun onItemClick(data: Any)
    }
}

/** A promotion-engine promotion's row. */
class PromotionEngineWrapper(val promotionId: Int)

class PromotionEngineViewHolder(itemView: View, val listener: PromotionClickListener) : RecyclerView.ViewHolder(itemView)
