/*
 * Retrofit interface of the shop's coupon endpoints, each taking the shop id and access token as
 * query parameters and answering a Flowable of Answer. The companion holds the type code checks
 * and create, which builds a fresh service on each call.
 */
package com.torlanix.module.coupon.service

import app.coupon.exchange.CouponExchangePoint
import com.torlanix.module.coupon.model.CouponItem
import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.retrofit.ApiClients
import config.AppSession
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The shop's coupon API, and the coupon type codes (a coupon's code or couponType). */
interface CouponService {
    @GET("webapi/Coupon/GetList")
    fun getList(@Query("shopId") shopId: Int, @Query("type") type: String, @Query("accessToken") token: String): Flowable<Answer<List<CouponItem>>>

    @GET("webapi/Coupon/GetDetail")
    fun getDetail(@Query("shopId") shopId: Int, @Query("couponId") couponId: Long, @Query("memberCouponId") memberCouponId: Long?,
                  @Query("accessToken") token: String): Flowable<Answer<CouponItem>>

    /** Answers the new member coupon's id. */
    @POST("webapi/Coupon/Claim")
    fun claim(@Query("shopId") shopId: Int, @Query("couponId") couponId: Long, @Query("accessToken") token: String): Flowable<Answer<Long>>

    /** Answers how many coupons were claimed. */
    @POST("webapi/Coupon/ClaimAll")
    fun claimAll(@Query("shopId") shopId: Int, @Query("accessToken") token: String): Flowable<Answer<Int>>

    @POST("webapi/Coupon/ExchangePoint")
    fun exchangePoint(@Query("shopId") shopId: Int, @Query("couponId") couponId: Long, @Query("accessToken") token: String): Flowable<Answer<CouponExchangePoint>>

    /** A coupon's entry in the all-coupons list. */
    class AllCouponWrapper

    companion object {
        @JvmStatic fun isCollectType(code: String?) = code == "Collect"
        @JvmStatic fun isUsableType(code: String?) = code == "Usable"
        @JvmStatic fun isCollectionLimitedType(code: String?) = code == "CollectionLimited"
        @JvmStatic fun isUsageTimeLimitedType(code: String?) = code == "UsageTimeLimited"
        @JvmStatic fun isSpecialType(code: String?) = code == "Birthday" || code == "FirstDownload"

        /**
         * Not cached: each call builds a new service against the current shop API host.
         */
        fun create(): CouponService = ApiClients.retrofit(AppSession.shopApiHost()).create(CouponService::class.java)
    }
}
