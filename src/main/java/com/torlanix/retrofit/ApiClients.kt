/*
 * Builds Retrofit clients that share one OkHttpClient, one per host from AppSession, with scalar
 * and Gson converters and RxJava2 call adapters. It also builds GraphQL clients at each host's
 * graphql path. init() stores them all in TorlaNixApiClient.instance, so it must run before any of
 * those services is used. LoginApiService alone goes through memberClient, which adds accessToken
 * to each request.
 */
package com.torlanix.retrofit

import com.torlanix.retrofit.apiservice.Api2Service
import com.torlanix.retrofit.apiservice.CdnService
import com.torlanix.retrofit.apiservice.CmsService
import com.torlanix.retrofit.apiservice.CyteRoService
import com.torlanix.retrofit.apiservice.LoginApiService
import com.torlanix.retrofit.apiservice.TrackService
import com.torlanix.retrofit.apiservice.WebApiService
import app.SubCategoryItem
import config.AppSession
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** Builds the app's API clients for AppSession's hosts and hands them to TorlaNixApiClient. */
object ApiClients {
    /**
     * Derived clients share this client's connection pool and dispatcher.
     */
    val httpClient = OkHttpClient()

    /** Sends the signed-in member's access token with each request, as the member services expect. */
    private val memberClient by lazy {
        httpClient.newBuilder().addInterceptor { chain ->
            val request = chain.request()
            // The token is read for every request, so a change of sign-in takes effect without
            // rebuilding the client.
            chain.proceed(request.newBuilder().url(request.url().newBuilder().addQueryParameter("accessToken", SubCategoryItem().getAccessToken()).build()).build())
        }.build()
    }

    /**
     * Retrofit tries converters in order: String and primitive bodies stay raw through the scalars
     * converter, and everything else goes through Gson.
     */
    fun retrofit(host: String, client: OkHttpClient = httpClient): Retrofit = Retrofit.Builder()
        .baseUrl(AppSession.baseUrl(host))
        .client(client)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun init() {
        val shop = retrofit(AppSession.shopApiHost())
        val cdn = retrofit(AppSession.cdnHost())
        TorlaNixApiClient.instance.apply {
            webApiService = shop.create(WebApiService::class.java)
            // Same host as shop, but with the token-adding client.
            loginApiService = retrofit(AppSession.shopApiHost(), memberClient).create(LoginApiService::class.java)
            cyteRoService = shop.create(CyteRoService::class.java)
            trackService = shop.create(TrackService::class.java)
            api2Service = retrofit(AppSession.api2Host()).create(Api2Service::class.java)
            cdnService = cdn.create(CdnService::class.java)
            cmsService = retrofit(AppSession.webHost()).create(CmsService::class.java)
            // Retrofit requires a base URL that ends in "/", so appending "graphql" yields a path
            // under the host.
            primaryClient = x.GraphQlClient(AppSession.baseUrl(AppSession.api2Host()) + "graphql", httpClient)
            backupClient = x.GraphQlClient(AppSession.baseUrl(AppSession.shopApiHost()) + "graphql", httpClient)
            primaryClientAlt = x.GraphQlClient(AppSession.baseUrl(AppSession.api2Host()) + "graphql", httpClient)
            backupClientAlt = x.GraphQlClient(AppSession.baseUrl(AppSession.webHost()) + "graphql", httpClient)
        }
    }
}
