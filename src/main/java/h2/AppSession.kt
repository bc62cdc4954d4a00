package h2

import app.context.AppContextHolder
import com.torlanix.R

/** The shop's member card settings (res/values/area4_config.xml). */
object AppSession {
    private val res get() = AppContextHolder.getResources()

    @JvmStatic fun getBrivaNorTypeName() = app.session.AppSession.getCountry()

    @JvmStatic fun isMemberCardManagerEnabled() = res.getBoolean(R.bool.member_card_manager_enabled)

    @JvmField val memberSettings = MemberSettings()

    class MemberSettings {
        /** Whether the bar code dialog fetches the member code anew when it opens. */
        val isMemberCardManagerHintEnabled get() = res.getBoolean(R.bool.member_card_manager_hint_enabled)
    }
}
