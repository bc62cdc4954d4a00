// Stand-in for the registrar of the app's third-party SDKs (not available here).
package com.torlanix.thirdpartysdk

import android.app.Application

object SdkRegistrar {
    fun register(application: Application) {
        SdkManager.steps.add("register")
    }
}
