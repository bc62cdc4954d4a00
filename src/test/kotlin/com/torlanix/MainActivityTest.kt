package com.torlanix

import androidx.appcompat.widget.Toolbar
import app.context.IdRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun mainScreenShowsTheShopLogoAndName() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val toolbar = activity.findViewById<Toolbar>(IdRes.toolbar)
        assertEquals("ShopApp", toolbar.title.toString())
        assertNotNull(toolbar.logo)
        assertNotNull(activity.findViewById(IdRes.content_frame))
    }
}
