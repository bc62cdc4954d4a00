/*
 * Loads the shop's notify profile, rebuilds the stored opt-ins and the cached e-mail data from it,
 * builds the settings rows, and sends changes back. loadItems and save depend on a loaded profile:
 * loadItems reads the offered types from model.returnCode, and save writes into that profile's
 * list. KEYS ties each profile type to the preference key that loadProfile writes, loadItems reads
 * and the fragment toggles.
 */
package notify.settings

import com.torlanix.R
import com.torlanix.data.model.notify.EmailNotificationData
import com.torlanix.data.model.notify.NotifyProfileReturnCode
import com.torlanix.retrofit.ApiClients
import com.torlanix.retrofit.TorlaNixApiClient
import config.AppSession
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import json.GsonHolder
import notifyitem.NotifyListItem
import retrofit2.http.GET
import retrofit2.http.Query
import rxutil.RxHelper

/** The notify profile: loaded from the shop into NotifyPreferences (opt-ins, cached e-mail data), its rows, and its saving. */
class NotifySettingsRepository(private val model: NotifyProfileModel) {
    /**
     * Called once a save's request ends, whether or not it succeeded.
     */
    interface CompletionCallback {
        fun onComplete()
    }

    /**
     * Called once loadProfile's request ends, whether or not it succeeded.
     */
    interface ProfileCallback {
        fun onProfile()
    }

    interface ItemsCallback {
        fun onItems()
    }

    /**
     * Retrofit endpoint that fetches the profile by shop id.
     */
    interface Api {
        @GET("webapi/Notify/GetAppPushProfileData")
        fun getProfile(@Query("shopId") shopId: Int): Flowable<NotifyProfileReturnCode>
    }

    private val prefs get() = model.config.notifyPreferences

    /** Sets model.returnCode (null when the request fails); the profile's opt-ins are stored and cached. */
    fun loadProfile(callback: ProfileCallback): Disposable =
        RxHelper.applySchedulers(ApiClients.retrofit(AppSession.shopApiHost()).create(Api::class.java).getProfile(AppSession.shopId()))
            .subscribe({ profile ->
                profile.Data?.APPPushProfileList?.let { list ->
                    val edit = prefs.preferences.edit().putString(DATA, GsonHolder.gson.toJson(EmailNotificationData()))
                    // Only types that appear in KEYS store a flag; all other types are skipped.
                    list.forEach { p -> KEYS[p.Type]?.let { edit.putBoolean(it, p.IsEnabled) } }
                    // Committed synchronously so the sync that follows rebuilds the cached data
                    // from these values, starting from the default data written above.
                    edit.commit()
                    (KEYS.values + LANGUAGE).forEach { prefs.syncEmailNotifyData(it, prefs.preferences) }
                }
                // Set even when the list is missing; onProfile then shows the error.
                model.returnCode = profile
                callback.onProfile()
            }, {
                // A failed request still reaches onProfile, which reports the error.
                model.returnCode = null
                callback.onProfile()
            })

    /** Sets model.items: every row, with its opt-in as stored; the SMS choices and the member and notice e-mails only where the shop's profile offers them. */
    fun loadItems(callback: ItemsCallback) {
        // Empty when no profile has loaded, so every choice row is dropped.
        val offered = model.returnCode?.Data?.APPPushProfileList?.map { it.Type }.orEmpty()
        // A row is checked only when it has a key and the stored flag is true, so rows without a
        // key are never checked.
        fun row(type: Int, title: Int, key: String? = null, summary: String? = null) =
            NotifyListItem(type, model.getStringResource(title), summary, key != null && prefs.getEmailPreference(key, prefs.preferences))
        // Null when the profile lacks the type; for example, no OtherSMS entry means row 9 is
        // removed by listOfNotNull.
        fun choice(type: Int, title: Int, profile: String) = if (profile in offered) row(type, title, KEYS[profile]) else null
        fun summary(id: Int) = model.getStringResource(id)
        // The list order is the display order; the fragment then keeps only the row types it has
        // switched on.
        model.items = listOfNotNull(
            row(0, R.string.notify_settings_email),
            row(1, R.string.notify_settings_promotion, KEYS["EDM"]),
            row(2, R.string.notify_settings_price_drop, KEYS["PriceReduction"]),
            row(3, R.string.notify_settings_trades_order, KEYS["TradesOrder"]),
            choice(4, R.string.notify_settings_member_email, "MemberEmail"),
            choice(5, R.string.notify_settings_important_notice, "ImportantNotice"),
            row(21, R.string.notify_settings_email_language),
            row(20, R.string.notify_settings_email_page, summary = summary(R.string.notify_settings_email_page_summary)),
            row(6, R.string.notify_settings_sms),
            choice(7, R.string.notify_settings_sms_system, "SystemSMS"),
            choice(8, R.string.notify_settings_sms_promotion, "EdmSMS"),
            choice(9, R.string.notify_settings_sms_other, "OtherSMS"),
            NotifyListItem(10),
            row(11, R.string.notify_settings_more),
            row(12, R.string.dialog_login, summary = summary(R.string.notify_settings_login_summary)),
            row(18, R.string.member_zone_title),
            row(13, R.string.notify_settings_invite, summary = summary(R.string.notify_settings_invite_summary)),
            row(14, R.string.notify_settings_referee),
            row(15, R.string.actionbar_title_specify_referee, summary = summary(R.string.notify_settings_choose_referee_summary)),
            row(16, R.string.notify_settings_about),
            row(19, R.string.notify_settings_privacy),
            row(22, R.string.notify_settings_debug),
            row(17, R.string.action_logout),
        )
        callback.onItems()
    }

    /** Sends the profile with the cached e-mail data's opt-ins (the others as stored); [done] says whether the shop saved it. */
    fun save(callback: CompletionCallback, done: (Boolean) -> Unit): Disposable {
        // toggle syncs the flipped key into the cached data before it calls save.
        val data = model.getEmailNotificationData()
        val on = mapOf("EDM" to data.IsEnableEDM, "PriceReduction" to data.IsEnablePriceReduction,
            "TradesOrder" to data.IsEnableTradesOrder, "EdmSMS" to data.IsEnableEdmSMS)
        // The profile list is changed in place. For example, EDM takes the cached flag,
        // MemberEmail (absent from the map) takes the stored pref_email_member flag, and a type
        // without a key keeps its own value.
        model.returnCode.Data.APPPushProfileList.forEach { it.IsEnabled = on[it.Type] ?: KEYS[it.Type]?.let { key -> prefs.getEmailPreference(key, prefs.preferences) } ?: it.IsEnabled }
        return TorlaNixApiClient.setAppPushProfileData(model.returnCode).subscribe({
            // Only the return code API0001 counts as saved, and done runs before onComplete.
            done(it.ReturnCode == "API0001")
            callback.onComplete()
        }, {
            // A failed request reports not saved.
            done(false)
            callback.onComplete()
        })
    }

    companion object {
        /**
         * Preference that holds the cached e-mail data as JSON.
         */
        const val DATA = "pref_email_notify_data"
        /**
         * Preference that holds the e-mail language tag.
         */
        const val LANGUAGE = "com.torlanix.email.lang.type"

        /** The profile's opt-in types and their preference keys. */
        val KEYS = mapOf("EDM" to "pref_email_promotion", "PriceReduction" to "pref_email_price_drop",
            "TradesOrder" to "pref_email_trades_order", "EdmSMS" to "pref_sms_promote", "MemberEmail" to "pref_email_member",
            "ImportantNotice" to "pref_email_important_notice", "SystemSMS" to "pref_sms_system", "OtherSMS" to "pref_sms_other")
    }
}
