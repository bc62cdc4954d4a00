/*
 * Places a custom view in the support action bar of the activity that owns it, in place of the
 * title.
 */
package com.torlanix.notify

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import session.AppSession

object ViewHelper {
    /** Shows [bar] in its activity's action bar in place of the title. */
    @JvmStatic
    fun applyStyle(bar: View, session: AppSession) {
        (bar.context as? AppCompatActivity)?.supportActionBar?.run {
            // Nothing happens when the view's context is not an AppCompatActivity or that activity
            // has no support action bar.
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
            customView = bar
        }
    }
}
