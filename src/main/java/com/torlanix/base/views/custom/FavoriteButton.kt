/*
 * Keeps a target id and tracking labels on an image view whose selected state means favourite.
 * Every tap, whether real or through performFavoriteClick, flips that state, reports an add or
 * remove event with the labels and target id, then tells the external listener. setSalePage and
 * setItemId only set the id and the state, so they raise no event. Set the id, labels and listener
 * before the first tap, since the click handler reads them only when it runs.
 */
package com.torlanix.base.views.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.torlanix.R
import tracking.AnalyticsTracker

/** The heart that marks a sale page or product as a favourite; a tap toggles it (selected = favourite). */
class FavoriteButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface ExternalClickListener {
        fun onFavoriteClick(isFavorite: Boolean)
    }

    var targetId = 0
        private set
    private var title: String? = null
    private var from: String? = null
    private var viewType: String? = null
    private var externalClickListener: ExternalClickListener? = null

    init {
        setImageResource(R.drawable.shared_base_favorite)
        setOnClickListener {
            // Flipped first, so the event name and the listener both get the new state: an
            // unselected heart turns into add_favorite and true.
            isSelected = !isSelected
            AnalyticsTracker.getInstance().trackEvent(from, if (isSelected) "add_favorite" else "remove_favorite", title, viewType, targetId)
            externalClickListener?.onFavoriteClick(isSelected)
        }
    }

    fun setSalePage(salePageId: Int, isFavorite: Boolean) {
        targetId = salePageId
        isSelected = isFavorite
    }

    fun performFavoriteClick() = performClick()

    fun setItemId(itemId: Int, isFavorite: Boolean) = setSalePage(itemId, isFavorite)

    /** The product the heart stands for, as tracked. */
    fun setProductInfo(title: String?, price: Double, sku: String?, imageUrl: String?) {
        this.title = title
    }

    fun setProductId(title: String?, price: Double, sku: String?, imageUrl: String?) = setProductInfo(title, price, sku, imageUrl)

    fun setFrom(from: String?) {
        this.from = from
    }

    fun setViewType(viewType: String?) {
        this.viewType = viewType
    }

    fun setOnExternalClickListener(listener: ExternalClickListener?) {
        externalClickListener = listener
    }
}
