package notify.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.data.model.notify.EmailNotificationData
import com.torlanix.data.model.notify.NotifyProfileReturnCode
import com.torlanix.retrofit.ApiClients
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.apiservice.WebApiService
import config.AppSession
import json.GsonHolder
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import router.RouteFactory
import testing.await
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class NotifySettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView

    private fun open() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        RouteFactory.create("com.torlanix.base.router.args.NotifySettingsFragment").navigate(activity, null)
        shadowOf(Looper.getMainLooper()).idle()
        list = activity.findViewById(R.id.notify_settings_list)
        idleUntil { activity.findViewById<View>(R.id.notify_settings_progress).visibility == View.GONE }
    }

    /** Each row's title, with [x] or [ ] where it shows a checkbox. */
    private fun rows() = idleUntil { list.childCount > 0 }.let { (0 until list.childCount).map { list.getChildAt(it) } }.map { row ->
        val box = row.findViewById<CheckBox?>(R.id.setting_checkbox)
        row.findViewById<TextView>(R.id.setting_title).text.toString() +
            if (box?.visibility == View.VISIBLE) (if (box.isChecked) " [x]" else " [ ]") else ""
    }

    private fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.setting_title).text == title }

    private fun tap(title: String, toast: String) {
        row(title).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == toast }
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
    }

    private fun cached() = GsonHolder.gson.fromJson(NotifyPreferences(app).preferences.getString("pref_email_notify_data", ""), EmailNotificationData::class.java)

    @After
    fun reset() {
        ApiClients.httpClient.newCall(Request.Builder().url(AppSession.baseUrl(AppSession.shopApiHost()) + "__reset")
            .post(RequestBody.create(null, ByteArray(0))).build()).execute().close()
    }

    @Test
    fun settingsShowTheShopsOptInsAndTheEmailPage() {
        open()
        assertEquals("Notification settings", activity.supportActionBar!!.title)
        assertEquals(listOf("E-mail notifications", "Offers and promotions [x]", "Price drops [ ]", "Order updates [x]", "E-mail address",
            "SMS notifications", "Offers by SMS [ ]"), rows())
        assertTrue(cached().run { IsEnableEDM && !IsEnablePriceReduction && IsEnableTradesOrder && !IsEnableEdmSMS && LanguageType == "en-US" })
        row("E-mail address").performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://shop.example/member/email", page.dataString)
    }

    @Test
    fun switchingAnOptInSavesItAndAFailedSaveUndoesIt() {
        open()
        tap("Price drops", "Your settings have been saved")
        assertEquals("Price drops [x]", rows()[2])
        assertTrue(NotifyPreferences(app).preferences.getBoolean("pref_email_price_drop", false) && cached().IsEnablePriceReduction)
        val saved = ApiClients.retrofit(AppSession.shopApiHost()).create(NotifySettingsRepository.Api::class.java).getProfile(1).await().items.single()
        assertTrue(saved.Data.APPPushProfileList.single { it.Type == "PriceReduction" }.IsEnabled)

        val client = TorlaNixApiClient.instance
        val service = client.webApiService
        client.webApiService = Retrofit.Builder().baseUrl(AppSession.baseUrl(AppSession.shopApiHost()) + "missing/")
            .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(WebApiService::class.java)
        try {
            tap("Offers and promotions", "Something went wrong. Please try again.")
            assertEquals("Offers and promotions [x]", rows()[1])
            assertTrue(cached().IsEnableEDM)
        } finally {
            client.webApiService = service
        }
    }

    @Test
    fun onlyTheOffersTheShopMakesAreListedAndAFailedLoadSaysSo() {
        val profile = NotifyProfileReturnCode().apply {
            Data = NotifyProfileReturnCode.Profile().apply {
                APPPushProfileList = listOf(NotifyProfileReturnCode.PushProfile().apply { Type = "EDM"; IsEnabled = false })
            }
        }
        TorlaNixApiClient.setAppPushProfileData(profile).await()
        open()
        assertEquals(listOf("E-mail notifications", "Offers and promotions [ ]", "E-mail address"), rows())

        val host = System.getProperty("torlanix.api.host")
        System.setProperty("torlanix.api.host", "127.0.0.1:1")
        try {
            open()
        } finally {
            System.setProperty("torlanix.api.host", host)
        }
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, list.childCount)
    }
}
