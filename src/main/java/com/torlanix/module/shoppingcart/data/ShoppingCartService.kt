/*
 * Declares the shop server's cart, quick checkout and order list endpoints as a Retrofit
 * interface, plus the response types they return. Every call returns a Flowable of Answer, whose
 * return code and message come from ReturnCode and whose payload is Data. getOrderInfo and
 * checkout take the same parameters, so a checkout can repeat exactly the request whose order was
 * shown.
 */
package com.torlanix.module.shoppingcart.data

import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData
import com.torlanix.retrofit.ApiClients
import config.AppSession
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.math.BigDecimal

/** The shop's cart, quick checkout and order list API. */
interface ShoppingCartService {
    /**
     * Returns the cart of the given shop for the current session.
     */
    @GET("webapi/ShoppingCart/GetCart")
    fun getCart(@Query("shopId") shopId: Int): Flowable<Answer<ShoppingCartData>>

    /** Sets sale page [salePageId]'s quantity in the cart (0 takes it out). */
    @POST("webapi/ShoppingCart/UpdateQty")
    fun updateQty(@Query("shopId") shopId: Int, @Query("salePageId") salePageId: Int, @Query("qty") qty: Int): Flowable<Answer<ShoppingCartData>>

    /** [storeId]: a pickup order's store. */
    @GET("webapi/QuickCheckout/GetOrderInfo")
    fun getOrderInfo(
        @Query("shopId") shopId: Int, @Query("serviceType") serviceType: String,
        @Query("promoCode") promoCode: String?, @Query("promoCodePoolGroupId") poolGroupId: String?, @Query("storeId") storeId: Int?,
    ): Flowable<Answer<OrderInfo>>

    @POST("webapi/QuickCheckout/Checkout")
    fun checkout(
        @Query("shopId") shopId: Int, @Query("serviceType") serviceType: String,
        @Query("promoCode") promoCode: String?, @Query("promoCodePoolGroupId") poolGroupId: String?, @Query("storeId") storeId: Int?,
    ): Flowable<Answer<CheckoutResult>>

    /**
     * Returns the member's orders in the given shop.
     */
    @GET("webapi/TradesOrder/GetList")
    fun getTradesOrders(@Query("shopId") shopId: Int): Flowable<Answer<List<TradesOrder>>>

    companion object {
        // Built once on first use against the shop API host read at that moment. Every later
        // caller shares this one instance.
        val instance: ShoppingCartService by lazy { ApiClients.retrofit(AppSession.shopApiHost()).create(ShoppingCartService::class.java) }
    }
}

/**
 * Wraps every response of this API. Data stays null unless the response sets it.
 */
class Answer<T> : ReturnCode() {
    var Data: T? = null
}

class OrderProduct {
    var Title = ""
    var Qty = 0
}

/** A quick checkout's order; FreeShippingGap is what the order lacks for free shipping (0 when it has it). */
class OrderInfo {
    var Products: List<OrderProduct> = emptyList()
    /**
     * The amounts start at zero, so an amount the response leaves out reads as zero.
     */
    var TotalPrice: BigDecimal = BigDecimal.ZERO
    var PromotionDiscount: BigDecimal = BigDecimal.ZERO
    var CouponDiscount: BigDecimal = BigDecimal.ZERO
    var ShippingFee: BigDecimal = BigDecimal.ZERO
    var ShippingFeeDiscount: BigDecimal = BigDecimal.ZERO
    var TotalPayment: BigDecimal = BigDecimal.ZERO
    var FreeShippingGap: BigDecimal = BigDecimal.ZERO
    var PayType = ""
    var ReceiverName: String? = null
    var ReceiverPhone: String? = null
    var ReceiverAddress: String? = null
    var PromoCodeMessage: String? = null
    /** A pickup order's store, "" while none is chosen; null for a delivery. */
    var PickupStore: String? = null
}

/** Where checkout leads: RedirectAction Redirect opens RedirectUrl (the payment), None the order list. */
class CheckoutResult {
    var RedirectAction = ""
    var RedirectUrl: String? = null
}

class TradesOrder {
    var TradesOrderId = ""
    var Total: BigDecimal = BigDecimal.ZERO
    var Status = ""
    /** A pickup order's store. */
    var Store: String? = null
}
