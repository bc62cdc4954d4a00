package member

import android.content.Context

/** The signed-in member (their member id), kept in the app's preferences. */
class MemberPref(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE)

    var user: String?
        get() = prefs.getString("user", null)
        set(value) = prefs.edit().putString("user", value).apply()

    val isLogin get() = user != null
}
