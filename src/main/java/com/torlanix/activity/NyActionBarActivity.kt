/*
 * Adds screen tracking on top of RetrofitActivity's subscription cleanup.
 */
package com.torlanix.activity

import tracking.AnalyticsTracker

/** An activity with the app's action bar that reports its screen to analytics. */
abstract class NyActionBarActivity : RetrofitActivity() {
    fun trackScreenName(name: String) = AnalyticsTracker.getInstance().trackScreen(name)
}
