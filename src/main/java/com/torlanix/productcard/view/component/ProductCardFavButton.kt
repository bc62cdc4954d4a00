/*
 * Shows the favourite heart image and marks the favourite state with the view's selected flag.
 */
package com.torlanix.productcard.view.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.torlanix.R

/** A card's favourite heart: selected while the product is a favourite. */
class ProductCardFavButton(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        setImageResource(R.drawable.shared_base_favorite)
    }

    /**
     * Only sets isSelected; nothing here animates.
     */
    fun setCheckWithoutAnimation(checked: Boolean) {
        isSelected = checked
    }
}
