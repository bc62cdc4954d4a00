/*
 * Forwards a nullable string to StringUtils.format for Java callers.
 */
package app.text

import k4.StringUtils

object TextFormatter {
    @JvmStatic fun format(s: String?) = StringUtils.format(s)
}
