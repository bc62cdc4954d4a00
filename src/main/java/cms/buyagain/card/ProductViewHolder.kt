/*
 * A RecyclerView holder that exposes its buy-again product card, typed, as view.
 */
package cms.buyagain.card

import androidx.recyclerview.widget.RecyclerView
import com.torlanix.cms.views.buyagain.CmsBuyAgainProductCardComponentView

class ProductViewHolder(val view: CmsBuyAgainProductCardComponentView) : RecyclerView.ViewHolder(view)
