package salepagereview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A product review row; [titleView] shows the product's title. */
class SalePageReviewViewHolder(itemView: View, val titleView: TextView) : RecyclerView.ViewHolder(itemView) {
    val context = itemView.context!!
}
