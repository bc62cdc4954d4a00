/*
 * Lower-cases with Locale.ROOT, so the result does not change with the device language.
 */
package utils

import java.util.Locale

fun String.toLowerCaseText() = lowercase(Locale.ROOT)
