/*
 * Wraps an add-to-cart button in a LinearLayout that inflates its own layout, passes the inner
 * button's add callback on to an optional outside listener, and restyles the button from a sale
 * page's status. setSalePage picks one of four branches by status. The listener field is read at
 * click time, so callers may set it before or after setSalePage.
 */
package com.torlanix.product.addshoppingcart

import android.app.ProgressDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat
import analytics.Analytics
import app.R
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.ui.AddShoppingCartButton
import drawable.DisabledBackground
import membercard.MemberCardRepository
import status.SalePageStatus
import theme.BackgroundFactory
import viewutils.ViewHelper

@StabilityInferred(parameters = 0)
class ShoppingCartAddShoppingCartBtn(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var progressDialog: ProgressDialog = ProgressDialog(context)
    /**
     * Lazy so the lookup waits until init has assigned inflatedView; reading this before the
     * inflate line would throw, because inflatedView is lateinit.
     */
    private val mAddShoppingCartBtn: AddShoppingCartButton by lazy {
        inflatedView.findViewById<AddShoppingCartButton>(R.id.add_shopping_cart_btn)
    }
    private var onAddShoppingCartListener: OnAddShoppingCartListener? = null

    private lateinit var inflatedView: View

    init {

        // Attaching to this (true) puts the inflated children inside this layout, so the lookup in
        // mAddShoppingCartBtn finds the button among them.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.shoppingcart_addshopingcart_btn, this, true)

        mAddShoppingCartBtn.setMode(MemberCardRepository())
        // The field is checked on every click, so a listener set later through
        // setOnAddShoppingCartListener still gets the call; while it is null the click is dropped.
        mAddShoppingCartBtn.setonAddShoppingCartListener {
            if (onAddShoppingCartListener != null) {
                onAddShoppingCartListener!!.onAddShoppingCart()
            }
        }

        ViewCompat.setBackground(mAddShoppingCartBtn, BackgroundFactory.create())
    }

    fun setSalePage(salePage: SalePageWrapper, regularOrder: SalePageRegularOrder?, memberCollectionIds: List<String>, closeListener: OnCloseListener?) {
        val salePageStatus = SalePageStatus.valueOf(salePage.statusDef)

        // Closed or unlisted pages leave the view unchanged and only notify closeListener, so
        // nothing happens when it is null; a status matching no branch also leaves the view as it
        // was.
        if (salePageStatus == SalePageStatus.IsClosed || salePageStatus == SalePageStatus.UnListing) {
            closeListener?.onClose()
        } else if (salePageStatus == SalePageStatus.NoStart) {
            this.isEnabled = false
            // An empty lambda, not null, so this layout keeps a click listener that does nothing
            // while selling has not started.
            setOnClickListener { }
            mAddShoppingCartBtn.isEnabled = false
            ViewCompat.setBackground(mAddShoppingCartBtn, DisabledBackground.drawable())
            mAddShoppingCartBtn.setText(R.string.btn_label_selling_not_start)
            mAddShoppingCartBtn.setTextColor(0xff999999.toInt())
        } else if (salePageStatus == SalePageStatus.SoldOut) {
            this.isEnabled = false
            setOnClickListener(null)
            mAddShoppingCartBtn.isEnabled = false
            ViewCompat.setBackground(mAddShoppingCartBtn, DisabledBackground.drawable())
            ViewHelper.applySoldOutStyle(mAddShoppingCartBtn)
        } else if (salePageStatus == SalePageStatus.Normal) {
            this.isEnabled = true
            setOnClickListener(null)
            mAddShoppingCartBtn.isEnabled = true
            mAddShoppingCartBtn.setSalePageWrapper(salePage)
            mAddShoppingCartBtn.setSalePageRegularOrder(regularOrder)
            mAddShoppingCartBtn.setMemberCollectionIds(memberCollectionIds)
            mAddShoppingCartBtn.setText(R.string.btn_label_addtocart)
            Analytics.getInstance().registerAddShoppingCartButton(mAddShoppingCartBtn)
        }
    }

    fun setOnAddShoppingCartListener(onAddShoppingCartListener: OnAddShoppingCartListener?) {
        this.onAddShoppingCartListener = onAddShoppingCartListener
    }

    interface OnAddShoppingCartListener {
        fun onAddShoppingCart()
    }

    interface OnCloseListener {
        fun onClose()
    }
}
