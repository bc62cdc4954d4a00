package h2

import app.context.AppContextHolder
import com.torlanix.R

/** The shop's zone and feature settings (res/values). */
object AppSession {
    fun getZoneCode(): String = AppContextHolder.getResources().getString(R.string.shop_zone_code)

    val appComponent get() = this
    val configRepository get() = this
    val featureConfig get() = this
    val isWalletCustomIconEnabled get() = AppContextHolder.getResources().getBoolean(R.bool.wallet_custom_icon_enabled)
}
