/*
 * Equality that handles nulls: two nulls are equal, but a null and a string are not.
 */
package ns

/** String equality, optionally ignoring case (app class). */
object StringCompare {
    @JvmStatic fun isEqual(first: String?, second: String?, ignoreCase: Boolean) = first.equals(second, ignoreCase)
}
