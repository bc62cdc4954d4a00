/*
 * Wraps the member card endpoints of the shop API in Retrofit suspend calls. Every call adds the
 * current access token. Errors thrown by Retrofit, such as network failures or HTTP error
 * statuses, reach the caller; the view models catch them with runCatching or their request helper.
 */
package membercard.manager

import app.SubCategoryItem
import brivanor.pointtransfer.CardPointTransferItemWrapper
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.brivanor.MemberCardUnbindData
import com.torlanix.data.model.brivanor.MembershipCardOperationSettings
import com.torlanix.data.model.brivanor.TransferPointData
import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.retrofit.ApiClients
import config.AppSession
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The signed-in member's cards at the shop: list, bind, unbind, move points, and the verify code of a forgotten card. */
class MemberCardRepository {
    /**
     * Built once per repository against the shop host read at construction; a later host change is
     * not seen by this instance.
     */
    private val api = ApiClients.retrofit(AppSession.shopApiHost()).create(MemberCardService::class.java)
    /**
     * A getter, so each request reads the token afresh and picks up a sign-in that happened after
     * construction.
     */
    private val token get() = SubCategoryItem().getAccessToken()

    suspend fun cardSetting() = api.getSetting(token)
    suspend fun memberCards() = api.getCardList(token)
    suspend fun bindCard(code: String) = api.bind(token, code)
    suspend fun unbindMemberCard(code: String) = api.unbind(token, code)
    suspend fun transferPoint(from: String, to: String) = api.transferPoint(token, from, to)
    suspend fun verifyStatus() = api.getVerifyCodeStatus(token)
    /**
     * type is sent as the form field exactly as given; nothing here checks it.
     */
    suspend fun sendVerifyCode(type: String) = api.sendVerifyCode(token, type)
    suspend fun checkVerifyCode(code: String) = api.checkVerifyCode(token, code)
    suspend fun bindForgottenCard(code: String) = api.bindForgottenCard(token, code)
}

/**
 * The card list answer: the cards plus the operation settings that go with them; both start empty.
 */
class MemberCardList {
    var cards = emptyList<ImageSize>()
    var operationSettings = emptyList<MembershipCardOperationSettings.OperationSetting>()
}

/** The verify codes still to send today. */
class SendResult {
    /**
     * Counts of SMS and voice codes left; both start at zero.
     */
    var smsLeft = 0
    var voiceLeft = 0
}

interface MemberCardService {
    /**
     * The token travels as a query parameter on GET calls and as a form field on POST calls.
     */
    @GET("webapi/MemberCard/GetSetting")
    suspend fun getSetting(@Query("accessToken") token: String): Answer<MembershipCardOperationSettings>

    @GET("webapi/MemberCard/GetCardList")
    suspend fun getCardList(@Query("accessToken") token: String): Answer<MemberCardList>

    /**
     * Bind and BindForgottenCard answer a bare ReturnCode rather than an Answer wrapper, so
     * callers read ReturnCode and Message from it directly.
     */
    @FormUrlEncoded @POST("webapi/MemberCard/Bind")
    suspend fun bind(@Field("accessToken") token: String, @Field("code") code: String): ReturnCode

    /**
     * Unbind and TransferPoint answer their own data types, whose returnCode the manager view
     * model switches on.
     */
    @FormUrlEncoded @POST("webapi/MemberCard/Unbind")
    suspend fun unbind(@Field("accessToken") token: String, @Field("code") code: String): MemberCardUnbindData

    @FormUrlEncoded @POST("webapi/MemberCard/TransferPoint")
    suspend fun transferPoint(@Field("accessToken") token: String, @Field("from") from: String, @Field("to") to: String): TransferPointData

    @GET("webapi/MemberCard/GetVerifyCodeStatus")
    suspend fun getVerifyCodeStatus(@Query("accessToken") token: String): Answer<SendResult>

    /** [type]: SMS or Voice. */
    @FormUrlEncoded @POST("webapi/MemberCard/SendVerifyCode")
    suspend fun sendVerifyCode(@Field("accessToken") token: String, @Field("type") type: String): Answer<SendResult>

    /** Answers the member's cards not yet bound once the code is right. */
    @FormUrlEncoded @POST("webapi/MemberCard/CheckVerifyCode")
    suspend fun checkVerifyCode(@Field("accessToken") token: String, @Field("code") code: String): Answer<List<CardPointTransferItemWrapper>>

    @FormUrlEncoded @POST("webapi/MemberCard/BindForgottenCard")
    suspend fun bindForgottenCard(@Field("accessToken") token: String, @Field("code") code: String): ReturnCode
}
