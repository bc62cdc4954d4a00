/*
 * Reads member zone settings from app resources on every call and caches nothing.
 */
package app.session

import app.context.AppContextHolder
import app.feature.FeatureType
import com.torlanix.R

/** The shop's member zone settings (res/values/area4_config.xml). */
object AppSession {
    /**
     * This is a getter, so each access fetches resources afresh from AppContextHolder.
     */
    private val res get() = AppContextHolder.getResources()

    val customerServiceWordingVersion get() = res.getInteger(R.integer.customer_service_wording_version)

    fun getEmployeeReferralCodeTitle(): String = res.getString(R.string.employee_referral_code_title)

    /**
     * The enum constant's exact name is matched against the configured array, so an entry in
     * different case doesn't count.
     */
    fun hasFeature(type: FeatureType) = type.name in res.getStringArray(R.array.member_zone_features)

    fun isMemberModuleEnabled() = hasFeature(FeatureType.MemberModule)

    fun isBarcodeEnabled() = res.getBoolean(R.bool.member_barcode_enabled)

    /** The member zone's country, e.g. Tw (h2.BrivaNorType). */
    fun getCompanyId() = res.getInteger(R.integer.company_id)

    fun getCountry(): String = res.getString(R.string.member_zone_country)
}
