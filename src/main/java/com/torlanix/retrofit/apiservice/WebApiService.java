/*
 * Declares the shop host's web API calls for promotions, the cart, traces, referees, push
 * profiles, shop details and notifications. Each call returns a Flowable. Most parameters go in
 * the query string; only the push profile sends a JSON body.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.notify.FrontendListReturnCode;
import com.torlanix.data.model.notify.NotifyProfileInputData;
import com.torlanix.data.model.notify.ShopIntroductionReturnCode;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;
import com.torlanix.data.model.shopintroduction.ShopInformation;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WebApiService {
    /**
     * Nullable Integer parameters are left out of the query when null.
     */
    @GET("webapi/Promotion/GetPromotionDetail")
    Flowable<PromotionDetail> getPromotionDetailList(
            @Query("shopId") int shopId, @Query("promotionId") Integer promotionId, @Query("shoppingCartId") Integer shoppingCartId);

    /**
     * The reply comes back as the raw body text through the scalars converter.
     */
    @POST("webapi/ShoppingCart/RemoveItem")
    Flowable<String> getShoppingCartRemoveItem(
            @Query("shoppingCartId") int shoppingCartId,
            @Query("salePageId") int salePageId,
            @Query("skuId") int skuId,
            @Query("promotionId") int promotionId,
            @Query("priceType") String priceType,
            @Query("cartIndex") int cartIndex);

    /**
     * Both ids are sent as strings.
     */
    @POST("webapi/Trace/InsertItem")
    Flowable<String> getTraceSalePageInsertItem(@Query("salePageId") String salePageId, @Query("shopId") String shopId);

    /**
     * A null employeeId is left out of the query.
     */
    @POST("webapi/Referee/Insert")
    Flowable<RefereeInsert> insertAppReferee(
            @Query("referee") String referee,
            @Query("shopId") int shopId,
            @Query("locationId") int locationId,
            @Query("employeeId") Integer employeeId,
            @Query("checkShopMember") boolean checkShopMember,
            @Query("refereeCode") String refereeCode,
            @Query("source") String source);

    /**
     * Gson serialises the data as the JSON request body.
     */
    @POST("webapi/Notify/SetAppPushProfileData")
    Flowable<ReturnCode> setAPPPushProfileDataV2(@Body NotifyProfileInputData data);

    @GET("webapi/Shop/GetShopIntroduction")
    Flowable<ShopIntroductionReturnCode> getShopIntroduction(@Query("shopId") int shopId);

    /**
     * Pages through the list: maxCount entries starting at startIndex.
     */
    @GET("webapi/Notify/GetFrontendList")
    Flowable<FrontendListReturnCode> getFrontendList(@Query("shopId") int shopId, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * The information is fetched for the shop and the given session token.
     */
    @GET("webapi/Shop/GetShopInformation")
    Flowable<ShopInformation> getShopInformation(@Query("shopId") int shopId, @Query("sessionToken") String sessionToken);

    /**
     * Lists the employees at a location, by app and location id.
     */
    @GET("webapi/Referee/GetLocationEmployeeList")
    Flowable<RefereeEmployeeList> getLocationEmployeeList(@Query("appId") int appId, @Query("locationId") int locationId);

    /**
     * Lists the app's referee locations, whose ids can be passed to getLocationEmployeeList.
     */
    @GET("webapi/Referee/GetLocationList")
    Flowable<RefereeLocationList> getLocationList(@Query("appId") int appId);
}
