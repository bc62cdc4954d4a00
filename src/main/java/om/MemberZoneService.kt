/*
 * Declares the member zone's HTTP calls for Retrofit, all under webapi/MemberZone and all carrying
 * the member's access token. Reads are GETs with query parameters; the photo calls POST form
 * fields, so the token and the Base64 photo travel in the request body.
 */
package om

import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.brivanor.MemberCodeReturnCode
import com.torlanix.data.model.brivanor.MemberZoneReturnCode
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MemberZoneService {
    @GET("webapi/MemberZone/GetMemberZone")
    fun getMemberZone(@Query("shopId") shopId: Int, @Query("accessToken") accessToken: String): Flowable<MemberZoneReturnCode>

    /**
     * The only suspend call: it returns its result directly, while the others emit it through an
     * RxJava Flowable.
     */
    @GET("webapi/MemberZone/GetMemberCode")
    suspend fun getMemberCode(@Query("accessToken") accessToken: String): MemberCodeReturnCode

    @FormUrlEncoded
    @POST("webapi/MemberZone/DeleteMemberPhoto")
    fun deleteMemberPhoto(@Field("accessToken") accessToken: String): Flowable<ReturnCode>

    /** [photo]: a JPEG, in Base64. */
    @FormUrlEncoded
    @POST("webapi/MemberZone/UploadMemberPhoto")
    fun uploadMemberPhoto(@Field("accessToken") accessToken: String, @Field("photo") photo: String): Flowable<ReturnCode>
}
