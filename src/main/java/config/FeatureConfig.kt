/*
 * Reads feature switches from the boolean resources through the given context on every call.
 */
package config

import android.content.Context
import com.torlanix.R

class FeatureConfig(private val context: Context) {
    /** Whether a price's promotion label sits in line above it. */
    fun isLabelInline() = context.resources.getBoolean(R.bool.price_label_inline)
}
