package com.torlanix.category.productcardcomponent

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.R
import app.price.PriceFormatter
import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.category.ui.ProductCartQtyControlView
import product.ProductCardItem
import java.math.BigDecimal

/** A product card; add-to-cart opens the quantity control (onQtyOpened is told first). */
abstract class ProductCardComponentView(context: Context, layout: Int) : FrameLayout(context) {
    val cardLayout: View = LayoutInflater.from(context).inflate(layout, this, false).also { addView(it) }
    val qtyControl: ProductCartQtyControlView? get() = cardLayout.findViewById(R.id.product_card_qty_control)
    var onQtyOpened: (() -> Unit)? = null
    abstract val title: TextView
    abstract val price: TextView
    abstract val suggestPrice: TextView
    abstract val favButton: FavoriteButton
    abstract val addToCart: View

    abstract fun setImage(url: String?)

    private fun money(amount: BigDecimal) = PriceFormatter.format(amount).also { it.withSymbol = true }.toString()

    open fun bind(item: ProductCardItem) {
        setImage(item.picUrl)
        title.text = item.title
        price.text = money(item.price)
        suggestPrice.isVisible = item.suggestPrice > item.price
        suggestPrice.text = money(item.suggestPrice)
        suggestPrice.paintFlags = suggestPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        favButton.setItemId(item.itemId, item.isFavorite)
        favButton.setOnExternalClickListener(object : FavoriteButton.ExternalClickListener {
            override fun onFavoriteClick(isFavorite: Boolean) {
                item.isFavorite = isFavorite
            }
        })
        qtyControl?.run {
            maxQty = item.maxQty
            currentQty = 0
            addButton = addToCart
            reset()
        }
        addToCart.setOnClickListener {
            onQtyOpened?.invoke()
            qtyControl?.open()
        }
    }
}
