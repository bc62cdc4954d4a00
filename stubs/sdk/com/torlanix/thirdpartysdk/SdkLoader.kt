// Stand-in for the loader of the app's third-party SDKs (not available here).
package com.torlanix.thirdpartysdk

import android.app.Application

object SdkLoader {
    fun load(application: Application) {
        SdkManager.steps.add("load")
    }
}
