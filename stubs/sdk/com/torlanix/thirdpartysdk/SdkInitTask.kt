// Stand-in for the init task of a third-party SDK (not available here).
package com.torlanix.thirdpartysdk

import android.app.Application
import android.util.Log

class SdkInitTask(private val appKey: String, private val application: Application) : Runnable {
    override fun run() {
        Log.i("SdkInitTask", "third-party SDK set up for ${application.packageName}")
    }
}
