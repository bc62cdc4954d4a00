package k4

import android.text.Html

object StringUtils {
    /** Text with its HTML markup applied. */
    @JvmStatic fun format(s: String?): CharSequence = Html.fromHtml(s ?: "", Html.FROM_HTML_MODE_LEGACY).trim()
}
