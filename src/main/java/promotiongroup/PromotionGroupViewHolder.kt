/*
 * A cart promotion row holder that keeps its click listener, and a wrapper for a group's promotion
 * id, its type and whether its condition is met.
 */
package promotiongroup

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.PromotionClickListener
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef

/** A cart group's promotion row. */
class PromotionGroupViewHolder(itemView: View, val listener: PromotionClickListener) : RecyclerView.ViewHolder(itemView)

class PromotionGroupWrapper(val promotionId: Int, val promotionType: PromotionTypeDef, val isMatchCondition: Boolean)
