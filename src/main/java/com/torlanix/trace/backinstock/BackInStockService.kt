/*
 * Retrofit interface with suspending back-in-stock calls. Each call sends the member's access
 * token as a query parameter unless a token is passed in. create builds an instance on the shop
 * API host read from AppSession at creation time, so an instance stays on that host.
 * BackInStockItem is the alert returned by the list calls, and cardInfo turns it into the
 * ProductCardInfo that product cards show.
 */
package com.torlanix.trace.backinstock

import app.SubCategoryItem
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.retrofit.ApiClients
import config.AppSession
import productinfo.Favorite
import productinfo.PriceInfo
import productinfo.ProductCardInfo
import productinfo.Promotion
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The signed-in member's back-in-stock alerts on the shop API; a list answer is the member's alerts after the change. */
interface BackInStockService {
    @GET("webapi/BackInStock/GetList")
    suspend fun getList(@Query("accessToken") token: String = token()): Answer<List<BackInStockItem>>

    @POST("webapi/BackInStock/Delete")
    suspend fun delete(@Query("skuId") skuId: Int, @Query("accessToken") token: String = token()): Answer<List<BackInStockItem>>

    /** Adds one of the SKU to the member's cart; refused while it is sold out. */
    @POST("webapi/BackInStock/AddToCart")
    suspend fun addToCart(@Query("skuId") skuId: Int, @Query("accessToken") token: String = token()): ReturnCode

    /** Alerts [email] when the sold-out SKU is back in stock. */
    @POST("webapi/BackInStock/Subscribe")
    suspend fun subscribe(@Query("skuId") skuId: Int, @Query("email") email: String, @Query("accessToken") token: String = token()): ReturnCode

    companion object {
        /**
         * As a default argument this runs on every call, so each request reads the token current
         * at that moment from a new SubCategoryItem.
         */
        fun token() = SubCategoryItem().getAccessToken()

        fun create(): BackInStockService = ApiClients.retrofit(AppSession.shopApiHost()).create(BackInStockService::class.java)
    }
}

/** An alert: the SKU, its product and prices, when it was asked for and the stock now. */
class BackInStockItem {
    var SalePageId = 0
    var SkuId = 0
    var Title: String? = null
    var SkuName = ""
    var ImageUrl: String? = null
    var Price = 0
    var SuggestPrice = 0
    var PromotionName: String? = null
    var PromotionPrice = 0
    var SubscribedDate = ""
    /**
     * BackInStockFragment passes Stock > 0 to the card's extra info.
     */
    var Stock = 0
    /**
     * BackInStockFragment sets this locally after a successful favourite call.
     */
    var IsFavorite = false

    /**
     * The suggested price is passed only when it is above Price: Price 800 with SuggestPrice 1000
     * gives 1000, while 800 or 0 gives null. A Promotion is built only when PromotionName is
     * non-null. The favourite flags are (true, IsFavorite), and the last argument is always true.
     */
    fun cardInfo() = ProductCardInfo(Title, PriceInfo(Price, SuggestPrice.takeIf { it > Price }), ImageUrl,
        PromotionName?.let { Promotion(it, PromotionPrice) }, Favorite(true, IsFavorite), true)
}
