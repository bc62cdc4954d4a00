/*
 * Gives the app one object for shop settings. Most values are read from resources on each call
 * through AppContextHolder. The shop id, session token and web host come from config.AppSession.
 * AppSessionSingleton turns the shop's relative page paths into full web addresses.
 */
package h2

import app.context.AppContextHolder
import com.torlanix.R

/** The shop's member card and member settings switches and its country, UI version, session, zone and features (res/values/area4_config.xml, area6_config.xml, area14_config.xml, area17_values.xml). */
object AppSession {
    @JvmField
    val instance = this

    private val res get() = AppContextHolder.getResources()

    fun getShopId() = config.AppSession.shopId()

    /**
     * An absent session gives an empty string.
     */
    fun getSessionToken() = config.AppSession.sessionId.orEmpty()

    fun getCountryCode(): String = res.getString(R.string.shop_country_code)

    fun getUiVersion() = res.getInteger(R.integer.shop_ui_version)

    @JvmStatic fun getBrivaNorTypeName() = app.session.AppSession.getCountry()

    @JvmStatic fun isMemberCardManagerEnabled() = res.getBoolean(R.bool.member_card_manager_enabled)

    @JvmField val memberSettings = MemberSettings()

    /** Date fields pick a month and year only. */
    var monthYearPickerEnabled = config.AppSession.appContext.resources.getBoolean(R.bool.month_year_picker_enabled)

    fun isMonthYearPickerEnabled() = monthYearPickerEnabled

    class MemberSettings {
        /** Whether the bar code dialog fetches the member code anew when it opens. */
        val isMemberCardManagerHintEnabled get() = res.getBoolean(R.bool.member_card_manager_hint_enabled)
    }

    /**
     * The zone code is the country code.
     */
    fun getZoneCode() = getCountryCode()

    val appComponent get() = this
    val configRepository get() = this
    val featureConfig get() = this
    val isWalletCustomIconEnabled get() = res.getBoolean(R.bool.wallet_custom_icon_enabled)
}

/** The session's web site, for the shop's own page paths. */
object AppSessionSingleton {
    @JvmStatic fun getInstance() = this

    /**
     * Only paths that start with a slash are joined to the base address, with the slash dropped,
     * so "/cart" becomes the base address plus "cart". Any other path comes back unchanged.
     */
    fun webUrl(path: String) = if (path.startsWith("/")) config.AppSession.baseUrl(config.AppSession.webHost()) + path.drop(1) else path
}
