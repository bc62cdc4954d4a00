package ui

import android.app.Activity
import android.view.View

/** The activity's view [id], found on first use. */
fun <T : View> Activity.find(id: Int): Lazy<T> = lazy { findViewById<T>(id) }
