// Stand-in for the crash-reporting service (a Crashlytics-like SDK, not available here): it keeps
// the user id, custom keys and app version in memory instead of sending them.
package core

class CrashReporter private constructor() {
    val isEnabled: Boolean = true

    private val crashlytics = Crashlytics()

    var versionName: String? = null
        private set
    var versionCode: Long = 0
        private set

    fun crashlytics(): Crashlytics = crashlytics

    fun setVersion(versionName: String, versionCode: Long) {
        this.versionName = versionName
        this.versionCode = versionCode
    }

    class Crashlytics {
        var userId: String? = null
            private set
        val customKeys: MutableMap<String, Any> = LinkedHashMap()

        fun setUserId(userId: String) {
            this.userId = userId
        }

        fun setCustomKey(key: String, value: Any) {
            customKeys[key] = value
        }
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
