/*
 * Reads the shop's switches and texts from the app's resources, obtained through
 * config.AppSession's context. The object's first use reads resources in its initialisers, so that
 * context must already be set. The member card switches start from resources and can be
 * reassigned; everything else is read afresh on each call.
 */
package session

import com.torlanix.R

/** The shop's session: its id and its feature switches (res/values/shared_ui_config.xml). */
object AppSession {
    @JvmField
    val instance = this

    /**
     * A getter, so every access fetches the resources again from the context.
     */
    private val res get() = config.AppSession.appContext.resources

    val shopId: Int get() = config.AppSession.shopId()

    /** The member card switches; the shop's settings may change them. */
    var memberCardEnabled = res.getBoolean(R.bool.member_card_enabled)
    var defaultCardCodeEnabled = res.getBoolean(R.bool.default_card_code_enabled)

    /** The notification centre's "mark all read" switch. */
    @JvmField val notifyEnabled = flags.FeatureFlag(res.getBoolean(R.bool.notify_enabled))

    /**
     * Return the current vars, so a reassignment by the shop's settings shows at once.
     */
    fun isMemberCardEnabled() = memberCardEnabled

    fun isDefaultCardCodeEnabled() = defaultCardCodeEnabled

    fun getDisplayUnit(): String = res.getString(R.string.display_unit)

    fun privacyLink() = h2.AppSessionSingleton.webUrl("/privacy")

    /**
     * Returns the nested object itself, whose flags are read from resources on every access.
     */
    fun featureFlags() = FeatureFlagsCompanion

    object FeatureFlagsCompanion {
        val available_BackInStock_FF get() = res.getBoolean(R.bool.back_in_stock_enabled)

        @JvmStatic
        fun getRefereeTitle(): String = res.getString(R.string.referee_title)

        @JvmStatic
        fun getAppId() = res.getInteger(R.integer.app_id)

        /** The member zone's country (h2.BrivaNorType). */
        @JvmStatic
        fun getBrivaNorTypeName() = app.session.AppSession.getCountry()

        fun isShopLogoBrandEnabled() = res.getBoolean(R.bool.shop_logo_brand_enabled)
    }
}
