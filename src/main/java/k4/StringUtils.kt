/*
 * Parses HTML text for display, turning null into empty text and trimming the result.
 */
package k4

import android.text.Html

object StringUtils {
    /** Text with its HTML markup applied. */
    @JvmStatic fun format(html: String?): CharSequence = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY).trim()
}
