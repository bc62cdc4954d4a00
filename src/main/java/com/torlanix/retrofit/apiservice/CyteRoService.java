/*
 * Declares the e-coupon calls on the shop host. Each call is a Flowable, and the member-specific
 * calls carry the member's ids or token as query parameters.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.cytero.CyteRoIncludeDetail;
import com.torlanix.data.model.cytero.CyteRoShopCyteRoList;
import com.torlanix.module.shoppingcart.data.Answer;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CyteRoService {
    /**
     * The e-coupon's detail, as seen by the given customer.
     */
    @GET("webapi/CyteRo/GetDetail")
    Flowable<CyteRoIncludeDetail> getCyteRoDetail(@Query("id") long id, @Query("shopId") long shopId, @Query("customerId") int customerId);

    /** The shop's e-coupon share promotion: its shops' e-coupon lists. */
    @GET("webapi/CyteRo/GetSharePromotion")
    Flowable<Answer<CyteRoShopCyteRoList>> getSharePromotion(@Query("shopId") long shopId);

    /** Draws (claims) an e-coupon for the member; answers the member's e-coupon id. */
    @POST("webapi/CyteRo/Draw")
    Flowable<Answer<Long>> draw(@Query("id") long id, @Query("shopId") long shopId, @Query("accessToken") String token);
}
