/*
 * Formats with the default locale's number format, so grouping and decimal marks follow the device
 * language.
 */
package utils

import java.text.NumberFormat

object PointFormatter {
    /** Points with digit grouping, e.g. 12,345. */
    @JvmStatic
    fun format(points: Number): String = NumberFormat.getNumberInstance().format(points)
}
