/*
 * A process-wide flag that starts as false and is kept only in memory.
 */
package config

/** This session's settings: preview mode shows a sale page without its actions. */
object SessionPref {
    var isPreviewMode = false
}
