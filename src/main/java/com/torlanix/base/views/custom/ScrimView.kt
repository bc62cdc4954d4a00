/*
 * A plain view that does nothing but paint the fixed translucent colour it is given once, at
 * creation.
 */
package com.torlanix.base.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The translucent dark layer laid over the content behind a sheet or drop-down. */
class ScrimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    init {
        setBackgroundColor(0x66000000)
    }
}
