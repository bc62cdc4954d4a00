/*
 * Declares the shop API's retail store endpoints as suspending Retrofit calls, each answering with
 * the shared Answer wrapper. One service is built lazily, on first use, against the shop API host.
 * StoreList and StoreItem carry the address and store choices the list view model shows.
 * NearbyStocks and NearbyStock carry a product's stock per store.
 */
package retailstore

import com.torlanix.data.model.newo2o.LocationListDataList
import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.retrofit.ApiClients
import config.AppSession
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import storedata.CityWrapper

/** The shop's retail store API: pickup stores, cities and areas, the stores for an address, nearby stocks. */
interface RetailStoreService {
    /**
     * Retrofit leaves a null areaId out of the query string.
     */
    @GET("webapi/RetailStore/GetPickupStores")
    suspend fun getPickupStores(@Query("keyword") keyword: String, @Query("areaId") areaId: Int?): Answer<List<LocationListDataList>>

    @GET("webapi/RetailStore/GetCityAreaList")
    suspend fun getCityAreaList(): Answer<List<CityWrapper>>

    @GET("webapi/RetailStore/GetStoreListByAddress")
    suspend fun getStoreList(@Query("address") address: String, @Query("storeIndex") storeIndex: Int): Answer<StoreList>

    /**
     * Sends its arguments as query parameters rather than a body, and answers with a StoreList
     * just as getStoreList does.
     */
    @POST("webapi/RetailStore/SelectStore")
    suspend fun selectStore(@Query("address") address: String, @Query("pickUpInStoreId") pickUpInStoreId: Int): Answer<StoreList>

    @GET("webapi/RetailStore/GetNearbyStocks")
    suspend fun getNearbyStocks(@Query("storeId") storeId: Int, @Query("salePageId") salePageId: Int): Answer<NearbyStocks>

    companion object {
        val instance: RetailStoreService by lazy { ApiClients.retrofit(AppSession.shopApiHost()).create(RetailStoreService::class.java) }
    }
}

/** The pickup stores for a delivery address. */
class StoreList {
    var Address = ""
    var Stores = listOf<StoreItem>()
}

class StoreItem {
    var pickUpInStoreId = 0
    var name = ""
    var address = ""
    var isChecked = false
}

/** A product's stock in the current store and in the other stores, nearest first. */
class NearbyStocks {
    var CurrentStoreName: String? = null
    var CurrentStock = 0
    var ProductImage: String? = null
    var Stores = listOf<NearbyStock>()
}

class NearbyStock {
    var LocationId = 0
    var Name = ""
    var Stock = 0
    var Distance = 0.0
}
