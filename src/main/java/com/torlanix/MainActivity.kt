package com.torlanix

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.context.IdRes
import app.context.LayoutRes
import provider.ModuleManager

/**
 * The app's main screen: the toolbar with the shop logo and name above the content frame.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.content_holder)
        val toolbar = findViewById<Toolbar>(IdRes.toolbar)
        val resourceProvider = ModuleManager.getInstance().resourceProvider
        toolbar.logo = resourceProvider?.logoDrawable
        toolbar.title = resourceProvider?.appName
        setSupportActionBar(toolbar)
    }
}
