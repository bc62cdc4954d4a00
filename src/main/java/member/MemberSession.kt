package member

import app.context.AppContextHolder

/** The signed-in member, as sign-in left it in the member preferences. */
object MemberSession {
    @JvmStatic fun getInstance() = this

    fun getPhone() = AppContextHolder.context.getSharedPreferences("com.torlanix.member", 0)
        .run { Phone(getString("country_code", "").orEmpty(), getString("cell_phone", "").orEmpty()) }

    class Phone(val countryCode: String, val number: String)
}
