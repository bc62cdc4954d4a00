/*
 * String helpers for titles, format-argument positions and fixed-decimal amounts.
 */
package textutil

import java.util.Locale

fun String?.toTitleText(): CharSequence = this?.trim() ?: ""

/** Where each argument starts in this format's result; arguments not found are left out. */
fun String.findFormatArgIndices(vararg args: String): List<Int> {
    val text = format(*args)
    var from = 0
    // Each search starts after the previous match: "%s and %s" with a and b gives "a and b" and
    // positions 0 and 6.
    return args.mapNotNull { arg -> text.indexOf(arg, from).takeIf { it >= 0 }?.also { from = it + arg.length } }
}

/**
 * Locale.US always gives a dot: 1234.5 with 2 places is 1234.50.
 */
fun Double.formatToCurrency(decimalPlace: Int): String = String.format(Locale.US, "%.${decimalPlace}f", this)
