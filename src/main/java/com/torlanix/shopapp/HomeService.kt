package com.torlanix.shopapp

import app.home.template.TemplateGroup
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.popupad.PopupAdWrapper
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's home: its layout groups and its current pop-up ad (Data null when none). */
interface HomeService {
    @GET("webapi/Layout/GetHomeLayout")
    fun getHomeLayout(@Query("shopId") shopId: Int): Flowable<HomeLayout>

    @GET("webapi/Layout/GetPopupAd")
    fun getPopupAd(@Query("shopId") shopId: Int): Flowable<PopupAdAnswer>

    class HomeLayout : ReturnCode() {
        var Data: List<TemplateGroup> = emptyList()
    }

    class PopupAdAnswer : ReturnCode() {
        var Data: PopupAdWrapper? = null
    }
}
