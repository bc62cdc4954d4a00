/*
 * Reads store coupons through a Retrofit interface that is built against the API2 host unless the
 * constructor is given another Api. Both calls fetch a new access token from SubCategoryItem on
 * every request.
 */
package repository

import app.SubCategoryItem
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.php.PhpCouponPage
import com.torlanix.retrofit.ApiClients
import config.AppSession
import retrofit2.http.GET
import retrofit2.http.Query

/** Store coupons from the coupon API (API2 host) by section: "store" (the shop's) and "my" (the member's). */
class StoreCouponRepository(private val api: Api = ApiClients.retrofit(AppSession.api2Host()).create(Api::class.java)) {
    suspend fun getAllCoupons() = api.coupons("store", AppSession.shopId(), SubCategoryItem().getAccessToken())

    /**
     * Unlike getAllCoupons, which returns the whole page answer, this unwraps it and gives an
     * empty PhpCouponList when the page or its list is missing.
     */
    suspend fun getMyCoupons(shopId: Int) = api.coupons("my", shopId, SubCategoryItem().getAccessToken()).page?.couponListPage ?: PhpCouponList()

    interface Api {
        @GET("php/coupon/list")
        suspend fun coupons(@Query("section") section: String, @Query("shopId") shopId: Int, @Query("accessToken") token: String): PhpCouponPage
    }
}
