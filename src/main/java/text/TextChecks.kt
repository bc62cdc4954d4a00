/*
 * A Java-callable check: null, empty and whitespace-only text all count as blank.
 */
package text

object TextChecks {
    @JvmStatic fun isBlank(text: String?) = text.isNullOrBlank()
}
