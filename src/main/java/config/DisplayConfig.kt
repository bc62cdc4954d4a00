/*
 * A single shared instance, current, holds the flag, which starts as false.
 */
package config

/** Display settings: with images hidden (data saving), covers are not loaded. */
class DisplayConfig {
    var isImageHidden = false

    companion object {
        @JvmField val current = DisplayConfig()
    }
}
