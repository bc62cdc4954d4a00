/*
 * Holds one process-wide switch, on by default, that any code may change.
 */
package config

object ApiClientSettings {
    /** Whether requests may go through the primary request client. */
    var isPrimaryClientEnabled: Boolean = true
}
