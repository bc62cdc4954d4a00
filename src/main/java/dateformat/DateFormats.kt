/*
 * Returns the fixed pattern yyyy/MM/dd: four-digit year first, separated by slashes.
 */
package dateformat

/** The reward gift detail's date pattern. */
object DateFormats {
    @JvmStatic fun getDatePattern() = "yyyy/MM/dd"
}
