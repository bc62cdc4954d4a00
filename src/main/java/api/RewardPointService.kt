/*
 * Retrofit interface for the reward point endpoints; every call is a suspend function. Parameters
 * left out take the shop id or the member's access token, read at call time. Retrofit sends each
 * @Query as a URL query parameter, even on the POST.
 */
package api

import com.torlanix.data.model.reward.MemberRewardPointDatum
import com.torlanix.data.model.reward.RewardPointDetailDatum
import com.torlanix.data.model.reward.RewardPointList
import com.torlanix.module.shoppingcart.data.Answer
import config.AppSession
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The shop API's reward point activities and their in-store (location wizard) exchange. */
interface RewardPointService {
    @GET("webapi/RewardPoint/GetList")
    suspend fun getList(@Query("shopId") shopId: Int = AppSession.shopId()): Answer<List<RewardPointList>>

    @GET("webapi/RewardPoint/GetDetail")
    suspend fun getDetail(@Query("id") id: Int): Answer<RewardPointDetailDatum>

    @GET("webapi/RewardPoint/GetMemberRewardPoint")
    suspend fun getMemberRewardPoint(@Query("accessToken") token: String = SessionToken.token()): Answer<MemberRewardPointDatum>

    /** Exchanges a gift at the store [locationId]; answers the points left. */
    @POST("webapi/RewardPoint/Exchange")
    suspend fun exchange(@Query("activityId") activityId: Int, @Query("giftId") giftId: Int, @Query("locationId") locationId: Int,
                         @Query("accessToken") token: String = SessionToken.token()): Answer<MemberRewardPointDatum>

    /**
     * Unlike the other calls, this answer is not wrapped in Answer; its returnCode string can be
     * checked with ReturnCode.from.
     */
    @GET("webapi/LocationWizard/GetMemberInfo")
    suspend fun fetchLocationWizardMemberInfo(@Query("accessToken") token: String = SessionToken.token()): LocationWizardMemberInfo

    /** The member as the store's staff check it: member code and cellphone. */
    class LocationWizardMemberInfo {
        var returnCode: String? = null
        /**
         * Defaults to an empty object rather than null.
         */
        var crmMemberInfo = CrmMemberInfo()
    }

    class CrmMemberInfo {
        var memberCode: String? = null
        var memberCellPhone: String? = null
    }
}
