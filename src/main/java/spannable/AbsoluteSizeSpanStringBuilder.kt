/*
 * Wraps a text in a SpannableString whose size and style cover its whole length.
 */
package spannable

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

class SpanText(val text: String)

/** [spanText] at [sizeDp] in [typefaceStyle] (Typeface.BOLD ...). */
class AbsoluteSizeSpanStringBuilder(private val spanText: SpanText, private val sizeDp: Int, private val typefaceStyle: Int) {
    fun build(): CharSequence = SpannableString(spanText.text).apply {
        // The true flag reads sizeDp as density-independent pixels, so 14 means 14dp. Being
        // exclusive at both ends, text inserted at either edge does not take the spans.
        setSpan(AbsoluteSizeSpan(sizeDp, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(StyleSpan(typefaceStyle), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
