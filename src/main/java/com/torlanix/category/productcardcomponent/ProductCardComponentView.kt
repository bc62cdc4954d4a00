/*
 * Fills a product card from a ProductCardItem and links its add-to-cart button to an optional
 * quantity stepper that follows the shop cart. Subclasses supply the layout and views. bind fills
 * the views and wires the stepper. Every cart call goes through send, which subscribes on RxJava's
 * single-thread scheduler and answers on the main thread. boundId lets late cart reads for a
 * previous product be dropped.
 */
package com.torlanix.category.productcardcomponent

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.AppSession
import app.R
import app.dialog.ToastUtils
import app.price.PriceFormatter
import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.category.ui.ProductCartQtyControlView
import com.torlanix.module.shoppingcart.data.ShoppingCartService
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import product.ProductCardItem
import java.math.BigDecimal

/** A product card; add-to-cart opens the quantity control (onQtyOpened is told first) at the product's quantity in the cart, which each change sets. */
abstract class ProductCardComponentView(context: Context, layout: Int) : FrameLayout(context) {
    val cardLayout: View = LayoutInflater.from(context).inflate(layout, this, false).also { addView(it) }
    /**
     * Looks the view up again on every read. A layout without this id gives null, and every use
     * goes through ?., so such cards skip quantity handling.
     */
    val qtyControl: ProductCartQtyControlView? get() = cardLayout.findViewById(R.id.product_card_qty_control)
    var onQtyOpened: (() -> Unit)? = null
    abstract val title: TextView
    abstract val price: TextView
    abstract val suggestPrice: TextView
    abstract val favButton: FavoriteButton
    abstract val addToCart: View

    abstract fun setImage(url: String?)

    private var boundId = 0

    private fun money(amount: BigDecimal) = PriceFormatter.format(amount).also { it.withSymbol = true }.toString()

    /** Runs the cart [call] after those sent before (in tap order), then [done] on the main thread; a failure is told. */
    private fun <T : Any> send(call: Flowable<T>, done: (T) -> Unit) {
        call.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(done) { ToastUtils.showToast(context, it.message ?: it.toString()) }
    }

    /** Sets the product's quantity in the cart; after a refusal the control shows what the cart holds. */
    private fun updateCart(salePageId: Int, qty: Int) = send(ShoppingCartService.instance.updateQty(AppSession.shopId(), salePageId, qty)) {
        // Any code other than API0001 counts as a refusal. On success nothing is redrawn, since
        // the stepper already shows the sent quantity.
        if (it.ReturnCode != "API0001") {
            ToastUtils.showToast(context, it.Message)
            cartQty(salePageId) { held -> qtyControl?.showQty(held) }
        }
    }

    /** Hands [then] the product's quantity in the cart, after the changes sent before, while this card still shows it. */
    private fun cartQty(salePageId: Int, then: (Int) -> Unit) = send(ShoppingCartService.instance.getCart(AppSession.shopId())) {
        // A missing Data, Items or line gives 0. With one line of SalePageId 7 and Qty 3, product
        // 7 yields 3 and product 9 yields 0.
        if (boundId == salePageId) then(it.Data?.Items?.firstOrNull { line -> line.SalePageId == salePageId }?.Qty ?: 0)
    }

    open fun bind(item: ProductCardItem) {
        boundId = item.itemId
        setImage(item.picUrl)
        title.text = item.title
        price.text = money(item.price)
        // Shown only when strictly higher: a price of 80 with a suggested price of 100 shows 100
        // struck through, and equal prices hide it.
        suggestPrice.isVisible = item.suggestPrice > item.price
        suggestPrice.text = money(item.suggestPrice)
        suggestPrice.paintFlags = suggestPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        favButton.setItemId(item.itemId, item.isFavorite)
        favButton.setOnExternalClickListener(object : FavoriteButton.ExternalClickListener {
            override fun onFavoriteClick(isFavorite: Boolean) {
                item.isFavorite = isFavorite
            }
        })
        // Every bind hides the stepper and brings back add-to-cart, so a reused card never keeps
        // another product's open stepper.
        qtyControl?.run {
            maxQty = item.maxQty
            addButton = addToCart
            // open calls refreshQty, which reports here, so opening already sends a quantity. A
            // product absent from the cart opens at 1 and sends 1.
            onQtyChanged = { qty -> updateCart(item.itemId, qty) }
            reset()
        }
        addToCart.setOnClickListener {
            onQtyOpened?.invoke()
            cartQty(item.itemId) { held -> qtyControl?.run { currentQty = held; open() } }
        }
    }
}
