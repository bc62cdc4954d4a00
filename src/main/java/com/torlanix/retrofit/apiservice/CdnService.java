/*
 * Declares the CDN host's recommended sale page list request.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface CdnService {
    /**
     * shopId fills the path, and each map entry becomes a query parameter.
     */
    @GET("webapi/SalePage/GetRecommendSalePageList/{shopId}")
    Flowable<RecommendSalePageListReturnCode> getRecommendSalePageList(@Path("shopId") int shopId, @QueryMap Map<String, String> query);
}
