/*
 * Fills placeholders in styled text and appends spanned text.
 */
package app.util

import android.text.SpannableStringBuilder
import android.text.Spanned

object SpanUtils {
    /** [template] with its %s (or %1$s, %2$s...) placeholders replaced by [args], keeping their spans. */
    fun format(template: CharSequence, vararg args: CharSequence): CharSequence = SpannableStringBuilder(template).also { text ->
        args.forEachIndexed { i, arg -> Regex("%(${i + 1}\\$)?s").find(text)?.let { text.replace(it.range.first, it.range.last + 1, arg) } }
    }

    fun appendWithSpan(builder: SpannableStringBuilder, text: CharSequence, span: Any) {
        builder.append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
