/*
 * A horizontal row of two AddShoppingCartButtons of equal width, created in code and exposed as
 * fields so callers can give them listeners and data. salePageWrapper is only stored here.
 */
package com.torlanix.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.torlanix.data.model.salepagev2info.SalePageWrapper

/** Two add buttons side by side; hidden for a hidden sale page, the second one off while sharing. */
class ProductBottomButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField val primaryButton = AddShoppingCartButton(context, null)
    @JvmField val secondaryButton = AddShoppingCartButton(context, null)
    @JvmField var salePageWrapper: SalePageWrapper? = null

    init {
        addView(primaryButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(secondaryButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setIsHiddenSalePage(hidden: Boolean) {
        // GONE rather than INVISIBLE, so a hidden sale page leaves no empty space where the row
        // was.
        visibility = if (hidden) View.GONE else View.VISIBLE
    }

    fun setIsShare(share: Boolean) {
        secondaryButton.visibility = if (share) View.GONE else View.VISIBLE
    }
}
