/*
 * Opens the licences screen in MainActivity through its route and checks the action bar title and
 * the start and part of the notices text. The text view is awaited first because the fragment
 * appears after navigation.
 */
package com.torlanix.settings.licenses

import android.widget.TextView
import com.torlanix.MainActivity
import com.torlanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import router.RouteFactory
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class LicensesTest {
    @Test
    fun licencesShowTheNoticesOfTheLibraries() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        RouteFactory.create("com.torlanix.base.router.args.LicensesFragment").navigate(activity, null)
        // The fragment is added after navigate returns, so its text view has to be waited for.
        idleUntil { activity.findViewById<TextView>(R.id.fragment_settings_licenses_textview) != null }
        assertEquals("Third-party software notices", activity.supportActionBar!!.title)
        val text = activity.findViewById<TextView>(R.id.fragment_settings_licenses_textview).text.toString()
        assertTrue(text.startsWith("This app uses the following open source software."))
        assertTrue(text.contains("Retrofit, OkHttp, Okio, Picasso"))
    }
}
