package com.torlanix.settings.referee

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.context.IdRes
import app.context.LayoutRes

/** Hosts the referee screens: the store list, then a store's employees; binding a referee closes it. */
class RefereeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.content_holder)
        setSupportActionBar(findViewById(IdRes.toolbar))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(IdRes.content_frame, LocationRefereeListFragment()).commit()
        }
    }
}
