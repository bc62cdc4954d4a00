package h2

import app.context.AppContextHolder
import com.torlanix.R

/** The shop's session: its id, country and UI version (res/values/area14_config.xml), this start's session. */
object AppSession {
    private val res get() = AppContextHolder.getResources()

    fun getShopId() = config.AppSession.shopId()

    fun getSessionToken() = config.AppSession.sessionId.orEmpty()

    fun getCountryCode(): String = res.getString(R.string.shop_country_code)

    fun getUiVersion() = res.getInteger(R.integer.shop_ui_version)
}
