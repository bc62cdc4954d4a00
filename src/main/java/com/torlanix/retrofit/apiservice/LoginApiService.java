/*
 * Declares the member password and third-party registration calls. ApiClients builds this
 * interface on memberClient, so every call here also carries the accessToken query parameter.
 * Calls marked FormUrlEncoded send their Field values as a form body. The others send their
 * parameters in the query string.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.login.LoginThirdPartyReturnCode;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApiService {
    /**
     * The new password is set against the cell phone and country profile, and the request must
     * carry the SecureToken and VerifyCode.
     */
    @FormUrlEncoded
    @POST("webapi/Member/ResetPassword")
    Flowable<LoginReturnCode> createTorlaNixMemberResetPasswordRequest(
            @Field("CountryCode") String countryCode,
            @Field("CountryProfileId") int countryProfileId,
            @Field("CellPhone") String cellPhone,
            @Field("ShopId") int shopId,
            @Field("NewPassword") String newPassword,
            @Field("SecureToken") String secureToken,
            @Field("VerifyCode") String verifyCode);

    /**
     * Registers the third-party sign-in session's member. The POST carries everything in the query
     * string and has no body.
     */
    @POST("webapi/ThirdPartyMember/Register")
    Flowable<ReturnCode> createThirdpartyMemberRegisterRequest(
            @Query("authSessionToken") String authSessionToken,
            @Query("countryCode") String countryCode,
            @Query("countryProfileId") int countryProfileId,
            @Query("cellPhone") String cellPhone,
            @Query("shopId") int shopId);

    /**
     * The registration status is looked up by loginId, password and shopId.
     */
    @GET("webapi/ThirdPartyMember/RegisterStatus")
    Flowable<LoginThirdPartyReturnCode> getThirdpartyMemberRegisterStatus(
            @Query("loginId") String loginId, @Query("password") String password, @Query("shopId") int shopId);

    /** The signed-in member's (ApiClients sends its access token). */
    @FormUrlEncoded
    @POST("webapi/Member/ChangePassword")
    Flowable<LoginReturnCode> changeTorlaNixMemberPassword(
            @Field("OldPassword") String oldPassword, @Field("NewPassword") String newPassword, @Field("ShopId") int shopId);
}
