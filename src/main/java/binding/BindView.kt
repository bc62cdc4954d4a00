package binding

import android.view.View

/** A child view looked up by id on first use. */
fun <T : View> View.bindView(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }
