/*
 * A Retrofit interface for the product page's calls. Responses wrap their payload in Data on
 * ReturnCode subclasses. instance builds a new service on every access against
 * AppSession.shopApiHost, so the host is read again each time.
 */
package com.torlanix.product

import com.torlanix.data.bffmodel.salepage.RelatedCategory
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.retrofit.ApiClients
import config.AppSession
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import salepagereview.SalePageReview
import secondscreenitem.ProductLinkItem
import secondscreenitem.RelatedProductItem
import secondscreenitem.WebLinkItem

/** The shop API's product page calls. */
interface SalePageService {
    @GET("webapi/SalePage/GetSalePageInfo/{id}")
    fun getSalePage(@Path("id") salePageId: Int): Flowable<SalePageReturnCode>

    @GET("webapi/SalePage/GetSecondScreen/{id}")
    fun getSecondScreen(@Path("id") salePageId: Int): Flowable<SecondScreenReturnCode>

    /** A web page's HTML. */
    @GET
    fun getPage(@Url url: String): Flowable<String>

    @FormUrlEncoded
    @POST("webapi/SalePage/AddToCart")
    fun addToCart(@Field("salePageId") salePageId: Int, @Field("skuId") skuId: Int, @Field("qty") qty: Int, @Field("periodTimes") periodTimes: Int?): Flowable<ReturnCode>

    companion object {
        // A getter rather than a stored value, so each access creates a fresh client for the
        // current shop host.
        val instance: SalePageService get() = ApiClients.retrofit(AppSession.shopApiHost()).create(SalePageService::class.java)
    }
}

class SalePageReturnCode : ReturnCode() {
    var Data: SalePageWrapper? = null
}

class SecondScreenReturnCode : ReturnCode() {
    var Data: SecondScreen? = null
}

/** The second screen: the HTML description, its zoom page, reviews, links, related sale pages and categories. */
class SecondScreen {
    var html: String? = null
    var zoomUrl: String? = null
    var categoryTitle: String? = null
    var links: List<ProductLinkItem> = emptyList()
    var webLinks: List<WebLinkItem> = emptyList()
    var related: List<RelatedProductItem> = emptyList()
    var relatedCategories: List<RelatedCategory> = emptyList()
    var reviews: List<SalePageReview> = emptyList()
}
