package app.member

import android.content.Context

/** The signed-in member as stored on the device. */
class MemberHelper(context: Context) {
    /** The member code the bar code shows; empty when signed out. */
    val barCode: String = context.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).getString("member_code", "") ?: ""
}
