// Stand-in for the manager of the app's third-party SDKs (not available here): it records the
// steps the app takes with them.
package com.torlanix.thirdpartysdk

import android.app.Application

object SdkManager {
    val steps = ArrayList<String>()

    fun init(application: Application) {
        steps.add("init")
    }

    fun start(application: Application) {
        steps.add("start")
    }
}
