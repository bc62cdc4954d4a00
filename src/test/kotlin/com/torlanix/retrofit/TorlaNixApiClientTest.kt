/*
 * Robolectric tests that call TorlaNixApiClient's static helpers against the shop and CDN hosts
 * from AppSession and check the answers. Each helper's result is read through testing.await, which
 * gives items, an error and a completed flag. Tests that change server data end with reset(), so
 * the next test sees the starting data again. Tests that replace a field on
 * TorlaNixApiClient.instance or change ApiClientSettings put the old values back in a finally
 * block, because the singleton and the settings outlive the test.
 */
package com.torlanix.retrofit

import com.google.gson.JsonParser
import com.torlanix.data.model.apirequest.RecommendSalePageListValue
import com.torlanix.data.model.notify.NotifyProfileReturnCode
import com.torlanix.retrofit.apiservice.CdnService
import config.ApiClientSettings
import config.AppSession
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import testing.await
import y.GraphQlOperation
import y.GraphQlQuery

@RunWith(RobolectricTestRunner::class)
class TorlaNixApiClientTest {

    @Test
    fun memberHelpersResetPasswordAndRegisterThirdPartyMembers() {
        // The same reset request is sent twice: first with a wrong verification code ("000000",
        // API0002), then with the accepted one ("123456", API0001). This shows a refused attempt
        // does not block a later correct one.
        val wrongCode = TorlaNixApiClient.createMemberResetPasswordRequest("886", 1, "0912000111", 1, "newpass1", "secure-1", "000000").await()
        assertEquals("API0002", wrongCode.items.single().ReturnCode)
        val reset = TorlaNixApiClient.createMemberResetPasswordRequest("886", 1, "0912000111", 1, "newpass1", "secure-1", "123456").await()
        assertEquals("API0001", reset.items.single().ReturnCode)

        // Registration status is read before and after the register call, so the change from false
        // to true can only come from that call.
        val before = TorlaNixApiClient.getThirdpartyMemberRegisterStatus("line-u7", "tp-pass-7", 1).await().items.single()
        assertFalse(before.Data.IsRegistered)
        assertEquals("API0001", TorlaNixApiClient.createThirdpartyMemberRegisterRequest("tp-session-7", "886", 1, "0912777000", 1).await().items.single().ReturnCode)
        assertTrue(TorlaNixApiClient.getThirdpartyMemberRegisterStatus("line-u7", "tp-pass-7", 1).await().items.single().Data.IsRegistered)
        // A wrong third-party password gives API0002 in the item rather than an error on the
        // stream.
        assertEquals("API0002", TorlaNixApiClient.getThirdpartyMemberRegisterStatus("line-u7", "wrong", 1).await().items.single().ReturnCode)
        // Undoes the password change and the new third-party registration on the server.
        reset()
    }

    @Test
    fun promotionAndCyteRoDetailsAreTheRequestedOnes() {
        assertEquals("Snacks: buy 2 get 1", TorlaNixApiClient.getPromotionDetailList(1, 12, null).await().items.single().Data.Name)
        // An unknown promotion id (99) comes back as an API0002 item, not as an error.
        assertEquals("API0002", TorlaNixApiClient.getPromotionDetailList(1, 99, null).await().items.single().ReturnCode)
        assertEquals(7L, TorlaNixApiClient.getCyteRoDetail(7, 1, 1001).await().items.single().Data.Id)
    }

    @Test
    fun recommendListHonoursCategoriesOrderAndPagingInItsQueryOrder() {
        val urls = ArrayList<String>()
        // Records the encoded query of every request the CDN service sends. This lets the test
        // check the exact query string and count how many calls were made.
        val http = OkHttpClient.Builder().addInterceptor { chain -> urls.add(chain.request().url().encodedQuery()!!); chain.proceed(chain.request()) }.build()
        val service = TorlaNixApiClient.instance.cdnService
        // Swaps in a CdnService built on the recording client, with the same Gson converter and
        // RxJava2 adapter, so the helper's Rx result still works. The finally block restores the
        // original service.
        TorlaNixApiClient.instance.cdnService = Retrofit.Builder().baseUrl(AppSession.baseUrl(AppSession.cdnHost())).client(http)
            .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(CdnService::class.java)
        try {
            // With startIndex 1 and maxCount 2, the sorted list 120, 199, 360, 480, 650 yields its
            // second and third entries.
            val value = RecommendSalePageListValue().apply { shopId = 1; cidList = listOf(12, 34); maxCount = 2; orderby = "Price"; startIndex = 1 }
            val pages = TorlaNixApiClient.getRecommendSalePageList(value).await().items.single().Data
            // tea and snacks by price: 120, 199, 360, 480, 650; from index 1, two of them
            assertEquals(listOf(102, 201), pages.map { it.SalePageId })
            // Pins the query form: each cidList entry as an indexed, bracket-encoded key, orderby
            // sent as "orderBy" with a lowercased value, then startIndex.
            assertEquals("cidList%5B0%5D=12&cidList%5B1%5D=34&maxCount=2&orderBy=price&startIndex=1", urls.single())

            value.cidList = null
            // The helper itself is wrapped, not the awaited stream. A null cidList throws
            // NullPointerException while the request is being built, and the recorded count
            // staying at 1 shows nothing was sent.
            val error = runCatching { TorlaNixApiClient.getRecommendSalePageList(value) }.exceptionOrNull()
            assertTrue(error is NullPointerException)
            assertEquals(1, urls.size)
        } finally {
            TorlaNixApiClient.instance.cdnService = service
        }
    }

    @Test
    fun cartTraceRefereeAndPushProfileHelpersChangeTheServerData() {
        // This helper returns the raw JSON string, which is parsed with Gson. Removing sale page
        // 201 leaves 101 and 301, and removing it again gives API0002.
        val cart = JsonParser.parseString(TorlaNixApiClient.getShoppingCartRemoveItem(5, 201, 2011, 12, "Normal", 1).await().items.single()).asJsonObject
        assertEquals(listOf(101, 301), cart["Data"].asJsonObject["Items"].asJsonArray.map { it.asJsonObject["SalePageId"].asInt })
        val gone = JsonParser.parseString(TorlaNixApiClient.getShoppingCartRemoveItem(5, 201, 2011, 12, "Normal", 1).await().items.single()).asJsonObject
        assertEquals("API0002", gone["ReturnCode"].asString)

        val traces = JsonParser.parseString(TorlaNixApiClient.getTraceSalePageInsertItem(202, 1).await().items.single()).asJsonObject
        assertTrue(traces["Data"].asJsonArray.any { it.asInt == 202 })

        // A known token returns the referee's store and name. The unknown token "nobody" gives
        // API0002.
        val referee = TorlaNixApiClient.insertAppReferee("token-1001", 1, 3, 32, true).await().items.single()
        assertEquals("API0001", referee.ReturnCode)
        assertEquals("Taipei Main Store", referee.Data?.LocationName)
        assertEquals("Cleo Hsu", referee.Data?.Name)
        assertEquals("API0002", TorlaNixApiClient.insertAppReferee("nobody", 1, 3, 32, true).await().items.single().ReturnCode)

        // A minimal profile with a single enabled Promotion entry.
        val profile = NotifyProfileReturnCode().apply {
            Data = NotifyProfileReturnCode.Profile().apply {
                APPPushProfileList = listOf(NotifyProfileReturnCode.PushProfile().apply { Type = "Promotion"; IsEnabled = true })
            }
        }
        assertEquals("API0001", TorlaNixApiClient.setAppPushProfileData(profile).await().items.single().ReturnCode)
        reset()
    }

    /**
     * A one-field GraphQL query for a sale page's title by id, used to see which client
     * requestWithPrimaryOrBackup picks. wrapData casts the parsed data straight to Data.
     */
    class TitleQuery(private val id: Int) : GraphQlQuery<TitleQuery.Data, TitleQuery.Data, GraphQlOperation.Variables> {
        class Data : GraphQlOperation.Data {
            var salePages: List<Page>? = null
        }

        class Page {
            var Title: String? = null
        }

        /**
         * The backslash keeps Kotlin from treating $id as a template, so the document carries the
         * GraphQL variable. valueMap supplies its value under "id".
         */
        override fun queryDocument() = "query Title(\$id: Int) { salePages(SalePageId: \$id) { Title } }"
        override fun variables() = object : GraphQlOperation.Variables {
            override fun valueMap() = mapOf("id" to id)
        }
        override fun dataType() = Data::class.java
        override fun wrapData(data: GraphQlOperation.Data?) = data as Data?
    }

    @Test
    fun requestsUsePrimaryWhenEnabledAndSetElseBackupElseNothing() {
        val client = TorlaNixApiClient.instance
        val saved = listOf(client.primaryClient, client.backupClient)
        // A client aimed at the "no-graphql" path. Whenever it is chosen the result carries an
        // error, which makes a call routed to the backup easy to spot.
        val broken = x.GraphQlClient(AppSession.baseUrl(AppSession.shopApiHost()) + "no-graphql", ApiClients.httpClient)
        try {
            client.backupClient = broken
            // Primary set and enabled: the title arrives even though the backup is broken, so the
            // backup was not used.
            val primary = TorlaNixApiClient.requestWithPrimaryOrBackup(TitleQuery(202)).await()
            assertEquals("Sesame Crackers", primary.items.single().data?.salePages?.single()?.Title)

            // Primary disabled: the request goes to the broken backup and fails.
            ApiClientSettings.isPrimaryClientEnabled = false
            assertNotNull(TorlaNixApiClient.requestWithPrimaryOrBackup(TitleQuery(202)).await().error)
            ApiClientSettings.isPrimaryClientEnabled = true
            // Primary enabled but null: the request again falls to the backup.
            client.primaryClient = null
            assertNotNull(TorlaNixApiClient.requestWithPrimaryOrBackup(TitleQuery(202)).await().error)

            client.backupClient = null
            val nothing = TorlaNixApiClient.requestWithPrimaryOrBackup(TitleQuery(202)).await()
            // With neither client, the result completes with no items and no error.
            assertTrue(nothing.completed && nothing.items.isEmpty() && nothing.error == null)
        } finally {
            ApiClientSettings.isPrimaryClientEnabled = true
            client.primaryClient = saved[0]
            client.backupClient = saved[1]
        }
    }

    /**
     * Posts an empty body with no media type to the shop host's "__reset" path. execute() is
     * synchronous, so the reset is done before the test returns, and the response is closed to
     * free the connection.
     */
    private fun reset() {
        ApiClients.httpClient.newCall(Request.Builder().url(AppSession.baseUrl(AppSession.shopApiHost()) + "__reset")
            .post(okhttp3.RequestBody.create(null, ByteArray(0))).build()).execute().close()
    }
}
