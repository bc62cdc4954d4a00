// Stand-in for the configuration of a third-party SDK (not available here): no settings or
// credentials are configured, so the app skips its init task.
package thirdparty

import com.torlanix.thirdpartysdk.SdkInitTask

object ThirdPartySdkConfig {
    interface Settings {
        fun isEnabled(): Boolean
    }

    interface Credentials {
        fun appKey(): String?
    }

    var settings: Settings? = null
    var credentials: Credentials? = null

    fun dispatch(task: SdkInitTask) {
        task.run()
    }
}
