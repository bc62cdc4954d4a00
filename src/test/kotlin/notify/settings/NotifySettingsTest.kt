/*
 * Robolectric tests of the notification settings page, each reached through the router in a fresh
 * MainActivity. open() builds the activity, navigates to the page, and calls shown(), which idles
 * the main looper, stores the settings RecyclerView in list, and waits until the progress view is
 * gone. rows(), row(), tap() and page() all read that field, so open() must run first. rows()
 * turns every child into one string, so a whole page state can be compared as a list. Opt-ins are
 * checked in three places: the checkbox, the JSON cached in preferences (cached()), and the
 * profile the shop API returns (saved()).
 */
package notify.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import app.member.MemberHelper
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.data.model.notify.EmailNotificationData
import com.torlanix.data.model.notify.NotifyProfileReturnCode
import com.torlanix.invitecode.record.InviteCodeRecordFragment
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.retrofit.ApiClients
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.apiservice.WebApiService
import com.torlanix.settings.licenses.LicensesFragment
import com.torlanix.settings.referee.RefereeActivity
import com.torlanix.web.PrivacyFragment
import config.AppSession
import config.DebugSettings
import json.GsonHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import router.RouteFactory
import session.LoginManager
import testing.await
import testing.idleUntil
import testing.next
import testing.nextIntent
import testing.resetShop
import testing.signIn

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class NotifySettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = NotifyPreferences(app).preferences
    /**
     * Reassigned by every open(), so a test can reopen the page in a new activity and later calls
     * follow it.
     */
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView

    private fun open() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        RouteFactory.create("com.torlanix.base.router.args.NotifySettingsFragment").navigate(activity, null)
        shown()
    }

    /** Waits for the settings page in front to have loaded. */
    private fun shown() {
        shadowOf(Looper.getMainLooper()).idle()
        // list is looked up again after every open or return, because the previous page's view is
        // gone.
        list = activity.findViewById(R.id.notify_settings_list)
        idleUntil { activity.findViewById<View>(R.id.notify_settings_progress).visibility == View.GONE }
    }

    /** Each row's title, its summary after a colon, [x] or [ ] where it shows a checkbox; "-" a divider. */
    private fun rows() = shadowOf(Looper.getMainLooper()).idle().also { idleUntil { list.childCount > 0 } }.let { (0 until list.childCount).map { list.getChildAt(it) } }.map { row ->
        val box = row.findViewById<CheckBox?>(R.id.setting_checkbox)
        // The summary counts only when visible. A null summary adds nothing through orEmpty, and a
        // row without a title is written as "-".
        val summary = row.findViewById<TextView?>(R.id.setting_summary)?.takeIf { it.visibility == View.VISIBLE }?.let { ": " + it.text }
        (row.findViewById<TextView?>(R.id.setting_title)?.text ?: "-").toString() + summary.orEmpty() +
            if (box?.visibility == View.VISIBLE) (if (box.isChecked) " [x]" else " [ ]") else ""
    }

    /**
     * Only rows that are currently laid out are searched, and first throws if none has the given
     * title.
     */
    private fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView?>(R.id.setting_title)?.text == title }

    private fun tap(title: String, toast: String) {
        // The toasts are reset first, so the wait sees the toast from this tap and not an earlier
        // one with the same text.
        ShadowToast.reset()
        row(title).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == toast }
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
    }

    /** Taps [title] and returns the page it opened in front; back to the settings page after. */
    private fun page(title: String): Any {
        row(title).performClick()
        // The front fragment is read before popping back. popBackStackImmediate then returns to
        // settings, and shown() waits for it to load again.
        val front = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame)!! }
        activity.supportFragmentManager.popBackStackImmediate()
        shown()
        return front
    }

    private fun cached() = GsonHolder.gson.fromJson(prefs.getString("pref_email_notify_data", ""), EmailNotificationData::class.java)

    /**
     * Reads the shop's saved push profile through a Retrofit client for
     * NotifySettingsRepository.Api. single fails if there is not exactly one item or one entry of
     * the type.
     */
    private fun saved(type: String) = ApiClients.retrofit(AppSession.shopApiHost()).create(NotifySettingsRepository.Api::class.java)
        .getProfile(1).await().items.single().Data.APPPushProfileList.single { it.Type == type }.IsEnabled

    @After
    fun reset() = resetShop()

    @Test
    fun thePageListsTheRowsOfTheShopsProfileAndTheMembersStateAndEachOpensItsPage() {
        open()
        assertEquals("Notification settings", activity.supportActionBar!!.title)
        // These rows are expected whether or not a member is signed in. Only the rows after "More"
        // change.
        val choices = listOf("E-mail notifications", "Offers and promotions [x]", "Price drops [ ]", "Order updates [x]", "Member news [x]",
            "Important notices [x]", "E-mail language: English (United States)", "E-mail address: Change where we send e-mails", "SMS notifications",
            "Account messages by SMS [x]", "Offers by SMS [ ]", "Other messages by SMS [ ]", "-", "More")
        assertEquals(choices + listOf("Log in: Sign in to see your member zone", "Choose your referee: The store and staff member who introduced you",
            "About this app", "Privacy policy"), rows())
        // The cached e-mail data agrees with the checkboxes shown above.
        assertTrue(cached().run { IsEnableEDM && !IsEnablePriceReduction && IsEnableTradesOrder && !IsEnableEdmSMS && LanguageType == "en-US" })
        row("E-mail address").performClick()
        assertEquals("https://shop.example/member/email", nextIntent().dataString)
        row("Log in").performClick()
        // The login intent must target the app's own package, and its data string is the login
        // URL.
        val login = nextIntent().run { assertEquals(app.packageName, `package`); dataString }
        assertEquals(AppSession.baseUrl(AppSession.webHost()) + "login", login)
        assertTrue(testing.page(login).contains("<h1>Log in</h1>"))
        row("Choose your referee").performClick()
        assertEquals(RefereeActivity::class.java.name, nextIntent().component!!.className)
        assertTrue(page("About this app") is LicensesFragment)
        val privacy = page("Privacy policy") as PrivacyFragment
        assertEquals(AppSession.baseUrl(AppSession.webHost()) + "privacy", privacy.url)

        // Signing in, storing a referee store and turning on debug settings all change the rows
        // after "More" once the page is reopened.
        signIn()
        NotifyPreferences(app).setNewRefereeStore("Taipei Main Store")
        DebugSettings.instance = DebugSettings(app, true)
        open()
        assertEquals(choices + listOf("Member zone", "Invite records: The friends you invited", "Your referee: Taipei Main Store", "About this app",
            "Privacy policy", "Debug settings", "Log out"), rows())
        assertTrue(page("Member zone") is BrivaNorFragmentV3)
        assertTrue(page("Invite records") is InviteCodeRecordFragment)
    }

    @Test
    fun switchingAChoiceSavesItToTheShopAndAFailedSaveUndoesIt() {
        open()
        // Each tap toggles one opt-in and waits for the saved toast.
        tap("Price drops", "Your settings have been saved")
        tap("Member news", "Your settings have been saved")
        assertEquals(listOf("Price drops [x]", "Order updates [x]", "Member news [ ]"), rows().subList(2, 5))
        // The price-drop opt-in is now stored both as a local preference and in the cached JSON.
        assertTrue(prefs.getBoolean("pref_email_price_drop", false) && cached().IsEnablePriceReduction)
        // The shop's profile keeps both changes: price drops on and member e-mail off.
        assertTrue(saved("PriceReduction") && !saved("MemberEmail"))
        // read back from the shop on the next visit
        prefs.edit().clear().commit()
        open()
        assertEquals(listOf("Price drops [x]", "Order updates [x]", "Member news [ ]"), rows().subList(2, 5))

        // The API client's web service is swapped for one under a "missing/" path so the save
        // fails. The finally block puts the original back so later tests use the real service.
        val client = TorlaNixApiClient.instance
        val service = client.webApiService
        client.webApiService = Retrofit.Builder().baseUrl(AppSession.baseUrl(AppSession.shopApiHost()) + "missing/")
            .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(WebApiService::class.java)
        try {
            tap("Offers and promotions", "Something went wrong. Please try again.")
            // After the failed save the checkbox goes back to checked, and the cached opt-in stays
            // on.
            assertEquals("Offers and promotions [x]", rows()[1])
            assertTrue(cached().IsEnableEDM)
        } finally {
            client.webApiService = service
        }
    }

    @Test
    fun theEmailLanguageIsChangedAndKept() {
        open()
        row("E-mail language").performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog offers two languages in this order, read from its list adapter.
        assertEquals(listOf("English (United States)", "中文 (台灣)"), (0 until dialog.listView.count).map { dialog.listView.adapter.getItem(it).toString() })
        // Picking the second language saves straight away, as the toast and the cached language
        // code show.
        shadowOf(dialog.listView).performItemClick(1)
        assertEquals("Your settings have been saved", ShadowToast.getTextOfLatestToast())
        assertEquals("zh-TW", cached().LanguageType)
        open()
        // The reopened page shows the chosen language in row 6.
        assertEquals("E-mail language: 中文 (台灣)", rows()[6])
    }

    @Test
    fun onlyTheOffersTheShopMakesAreListedAndAFailedLoadSaysSo() {
        // The shop profile is replaced by one that lists only the EDM offer, disabled. Only that
        // opt-in row then appears under e-mail, and the SMS section is gone.
        val profile = NotifyProfileReturnCode().apply {
            Data = NotifyProfileReturnCode.Profile().apply {
                APPPushProfileList = listOf(NotifyProfileReturnCode.PushProfile().apply { Type = "EDM"; IsEnabled = false })
            }
        }
        TorlaNixApiClient.setAppPushProfileData(profile).await()
        open()
        assertEquals(listOf("E-mail notifications", "Offers and promotions [ ]", "E-mail language: English (United States)",
            "E-mail address: Change where we send e-mails", "-", "More"), rows().subList(0, 6))

        // Pointing the API host property at a local port makes the load fail. The finally block
        // restores the previous host.
        val host = System.getProperty("torlanix.api.host")
        System.setProperty("torlanix.api.host", "127.0.0.1:1")
        try {
            open()
        } finally {
            System.setProperty("torlanix.api.host", host)
        }
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        // After a failed load the page shows an error toast and no rows.
        assertEquals(0, list.childCount)
    }

    @Test
    fun logOutOnTheSettingsPageOrInTheMemberZoneSignsTheMemberOut() {
        signIn()
        open()
        row("Log out").performClick()
        assertEquals("You have logged out", ShadowToast.getTextOfLatestToast())
        assertFalse(LoginManager.isLogin())
        // After logging out, only the log-in row is left among the rows that start with "Log" or
        // "Member zone".
        assertEquals(listOf("Log in: Sign in to see your member zone"), rows().filter { it.startsWith("Log") || it.startsWith("Member zone") })

        signIn()
        // Starts MainActivity with route arguments that open the member zone directly.
        val intent = Intent(app, MainActivity::class.java)
            .putExtras(MainActivityArgs(RouteMeta("com.torlanix.base.router.args.BrivaNorFragmentV3")).toBundle())
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val zone = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame)!!.requireView() as RecyclerView }
        // Waits until the member zone has laid out a row titled "Log out".
        idleUntil { (0 until zone.childCount).any { zone.getChildAt(it).findViewById<TextView?>(R.id.brivanor_item_title)?.text == "Log out" } }
        assertEquals("TNX1001", MemberHelper(app).barCode)
        (0 until zone.childCount).map { zone.getChildAt(it) }.first { it.findViewById<TextView?>(R.id.brivanor_item_title)?.text == "Log out" }.performClick()
        // Logging out from the member zone is expected to finish the activity that next() returns
        // and to sign the member out.
        assertTrue(next().isFinishing)
        assertFalse(LoginManager.isLogin())
        // the member's code goes with them: an offline start offers no member card
        assertEquals("", MemberHelper(app).barCode)
        assertEquals("You have logged out", ShadowToast.getTextOfLatestToast())
        // The restart intent targets MainActivity and must carry FLAG_ACTIVITY_CLEAR_TOP, which
        // the bit test checks.
        nextIntent().run { assertEquals(MainActivity::class.java.name, component!!.className); assertTrue(flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) }
    }
}
