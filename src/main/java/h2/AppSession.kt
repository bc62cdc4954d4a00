package h2

import app.context.AppContextHolder
import com.torlanix.R

/** The shop's member card and member settings switches (res/values/area4_config.xml, area6_config.xml), its zone and features. */
object AppSession {
    @JvmField
    val instance = this

    private val res get() = AppContextHolder.getResources()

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

    fun getZoneCode(): String = res.getString(R.string.shop_zone_code)

    val appComponent get() = this
    val configRepository get() = this
    val featureConfig get() = this
    val isWalletCustomIconEnabled get() = res.getBoolean(R.bool.wallet_custom_icon_enabled)
}
