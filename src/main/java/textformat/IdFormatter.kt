/*
 * Drops every non-digit character, so "A-12b3" becomes "123".
 */
package textformat

/** An id as analytics takes it: its digits. */
object IdFormatter {
    fun format(id: String) = id.filter(Char::isDigit)
}
