package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.cytero.CyteRoIncludeDetail;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CyteRoService {
    @GET("webapi/CyteRo/GetDetail")
    Flowable<CyteRoIncludeDetail> getCyteRoDetail(@Query("id") long id, @Query("shopId") long shopId, @Query("customerId") int customerId);
}
