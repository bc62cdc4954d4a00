/*
 * Builds and binds review rows for the product page's second screen. create inflates the row and
 * finds its title view before the holder exists. bind fills the stars, text and title from a
 * SalePageReview and sets a DispatchClickListener carrying the review's sale page. SalePageReview
 * is the plain holder that bind reads.
 */
package salepagereview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.click.DispatchClickListener
import com.torlanix.R
import com.torlanix.product.secondscreen.ui.ProductReviewStarLevelView
import recycler.ItemViewHolder
import salepage.ReviewSalePage

/** A review on the product page's second screen: its stars, its text and [titleView], the title of the sale page it is of; a tap opens that sale page (DispatchClickListener kind 11). */
class SalePageReviewViewHolder(itemView: View, val titleView: TextView) : ItemViewHolder(itemView) {
    val context = itemView.context!!

    override fun bind(item: Any?, position: Int) {
        // Throws on null or on any item that is not a SalePageReview.
        val review = item as SalePageReview
        itemView.findViewById<ProductReviewStarLevelView>(R.id.sale_page_review_stars).level = review.rating
        itemView.findViewById<TextView>(R.id.sale_page_review_content).text = review.content
        titleView.text = review.title
        // Replaced on each bind, so a recycled row opens the sale page of the review it now shows.
        itemView.setOnClickListener(DispatchClickListener(this, review.salePage))
    }

    companion object {
        /**
         * Finds the title view first, because the holder takes it as a constructor argument.
         */
        fun create(parent: ViewGroup) = LayoutInflater.from(parent.context).inflate(R.layout.sale_page_review_row, parent, false)
            .let { SalePageReviewViewHolder(it, it.findViewById(R.id.sale_page_review_title)) }
    }
}

/** A review: its rating (stars of five), its text, and the sale page it is of. */
class SalePageReview {
    var salePage: ReviewSalePage? = null
    var title: String? = null
    var rating = 0
    var content: String? = null
}
