// Stand-in for the push-notification service's client (not available here): it keeps the user id
// and member code the app registers for push in memory.
package push

import android.content.Context

class PushClient private constructor() {
    var userId: String? = null
        private set
    var memberCode: String? = null
        private set

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun setMemberCode(memberCode: String) {
        this.memberCode = memberCode
    }

    companion object {
        private val instance = PushClient()

        @JvmStatic
        fun getInstance(context: Context): PushClient = instance
    }
}
