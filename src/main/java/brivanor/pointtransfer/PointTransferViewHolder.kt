/*
 * Row holder for point-transfer cards, caching the item view's context and an optional selection
 * callback that the adapter assigns on creation.
 */
package brivanor.pointtransfer

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PointTransferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val context: Context = itemView.context

    var clickListener: ((CardPointTransferItemWrapper) -> Unit)? = null

    companion object {
        const val VIEW_TYPE: Int = 0
    }
}
