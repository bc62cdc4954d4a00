/*
 * Holds the quick checkout popup's state as LiveData, filled from the shop server's order info,
 * and runs checkout for the same request. fetchOrderInfo remembers its arguments, and checkout
 * sends them again together with the store currently picked in StoreDatabase. Both calls go
 * through call, which switches loading on and the confirm button off. On success, call clears the
 * error and hands Data on; otherwise it sets errorState. Checkout's outcome leaves through
 * actionEvent, either as an Event or as a redirect pair.
 */
package com.torlanix.module.shoppingcart.ui.quickcheckout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.AppSession
import app.context.AppContextHolder
import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.module.shoppingcart.data.OrderInfo
import com.torlanix.module.shoppingcart.data.OrderProduct
import com.torlanix.module.shoppingcart.data.ShoppingCartService
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import redirect.UiRedirectAction
import rx.ApiTransformer
import store.StoreDatabase
import java.math.BigDecimal

/** The quick checkout order from the shop server, and checking it out. */
class QuickCheckoutOrderInfoViewModel : ViewModel() {
    /**
     * Of these events, checkout itself sets only SelectRetailStore and GoToTradesOrderList.
     */
    enum class Event { Checkout, DismissPopup, GoToTradesOrderList, SelectRetailStore, GoToHome, GoToShoppingCart, Nothing }

    /**
     * True from the start of each call until its answer or error arrives.
     */
    val loadingState = MutableLiveData(false)
    val errorState = MutableLiveData<String?>()
    val products = MutableLiveData<List<OrderProduct>>()
    val productsCount = MutableLiveData<Int>()
    val totalPrice = MutableLiveData<BigDecimal>()
    val promotionDiscount = MutableLiveData<BigDecimal>()
    val couponDiscount = MutableLiveData<BigDecimal>()
    val shippingFee = MutableLiveData<BigDecimal>()
    val shippingFeeDiscount = MutableLiveData<BigDecimal>()
    val totalPayment = MutableLiveData<BigDecimal>()
    val payType = MutableLiveData<String>()
    val recipientName = MutableLiveData<String?>()
    val recipientPhone = MutableLiveData<String?>()
    val recipientAddress = MutableLiveData<String?>()
    val receiverVisible = MutableLiveData<Boolean>()
    /** What the order lacks for free shipping; null when it ships free. */
    val checkoutHint = MutableLiveData<BigDecimal?>()
    /** The server's word on the promo code. */
    val bubbleHint = MutableLiveData<String?>()
    /** A pickup order's store, "" while none is chosen; null for a delivery. */
    val pickupStore = MutableLiveData<String?>()
    /**
     * Turned off by every call and turned back on only by show, so it stays off after a checkout
     * call or a failed fetch.
     */
    val confirmButtonState = MutableLiveData(false)
    /** An Event, or a (UiRedirectAction, url) pair after checkout. */
    val actionEvent = MutableLiveData<Any>()

    private val service = ShoppingCartService.instance
    private val disposables = CompositeDisposable()
    /**
     * Holds the service type, promo code and pool group id of the last fetch. Before any fetch it
     * is "Normal" with no promo code.
     */
    private var request = arrayOf<String?>("Normal", null, null)

    fun fetchOrderInfo(serviceType: String, promoCode: String?, promoCodePoolGroupId: String?) {
        request = arrayOf(serviceType, promoCode, promoCodePoolGroupId)
        // The store id is read again for each call, so a store picked after the last fetch is
        // used.
        call(service.getOrderInfo(AppSession.shopId(), serviceType, promoCode, promoCodePoolGroupId, storeId()), ::show)
    }

    /** The store the member picked (StoreDatabase), if any. */
    private fun storeId() = StoreDatabase.getInstance(AppContextHolder.context).getCurrentStoreId().takeIf { it != 0 }

    /** A pickup order with no store yet opens the store picker first. */
    fun checkout() {
        // Only an empty store blocks checkout. A null store, which means delivery, goes straight
        // to the checkout call.
        if (pickupStore.value == "") actionEvent.value = Event.SelectRetailStore
        else call(service.checkout(AppSession.shopId(), request[0]!!, request[1], request[2], storeId())) {
            // RedirectAction None leads to the order list. Any other name becomes the
            // UiRedirectAction of that name, paired with the redirect URL.
            actionEvent.value = if (it.RedirectAction == UiRedirectAction.None.name) Event.GoToTradesOrderList
            else UiRedirectAction.valueOf(it.RedirectAction) to it.RedirectUrl
        }
    }

    /** Runs an API call with the loading state on; a failed answer becomes the error state. */
    private fun <T> call(answer: Flowable<Answer<T>>, onData: (T) -> Unit) {
        loadingState.value = true
        confirmButtonState.value = false
        disposables.add(answer.compose(ApiTransformer()).subscribe({
            loadingState.value = false
            // A successful answer clears an earlier error. Any other return code shows the
            // answer's message.
            errorState.value = if (it.ReturnCode == "API0001") null else it.Message
            if (it.ReturnCode == "API0001") onData(it.Data!!)
        }, {
            loadingState.value = false
            // Errors without a message fall back to the throwable's own text.
            errorState.value = it.message ?: it.toString()
        }))
    }

    private fun show(info: OrderInfo) {
        products.value = info.Products
        // Counts units, not lines. Products with Qty 2 and 3 give 5.
        productsCount.value = info.Products.sumOf { it.Qty }
        totalPrice.value = info.TotalPrice
        promotionDiscount.value = info.PromotionDiscount
        couponDiscount.value = info.CouponDiscount
        shippingFee.value = info.ShippingFee
        shippingFeeDiscount.value = info.ShippingFeeDiscount
        totalPayment.value = info.TotalPayment
        payType.value = info.PayType
        recipientName.value = info.ReceiverName
        recipientPhone.value = info.ReceiverPhone
        recipientAddress.value = info.ReceiverAddress
        // Whether the receiver block is visible depends on the name alone.
        receiverVisible.value = info.ReceiverName != null
        // Only a positive gap is kept. A gap of 150 shows 150, while 0 or a negative gap gives
        // null.
        checkoutHint.value = info.FreeShippingGap.takeIf { it.signum() > 0 }
        bubbleHint.value = info.PromoCodeMessage
        pickupStore.value = info.PickupStore
        // An order without products cannot be confirmed.
        confirmButtonState.value = info.Products.isNotEmpty()
    }

    /**
     * Drops pending calls so that no answer updates the LiveData after the ViewModel is cleared.
     */
    override fun onCleared() = disposables.clear()
}
