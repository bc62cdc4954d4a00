package h2

import com.torlanix.R

/** The shop's member settings switches (res/values/area6_config.xml). */
object AppSession {
    @JvmField
    val instance = this

    /** Date fields pick a month and year only. */
    var monthYearPickerEnabled = config.AppSession.appContext.resources.getBoolean(R.bool.month_year_picker_enabled)

    fun isMonthYearPickerEnabled() = monthYearPickerEnabled
}
