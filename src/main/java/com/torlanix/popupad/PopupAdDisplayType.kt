/*
 * Maps a stored display-type string to its enum by exact, case-sensitive name match, or null when
 * nothing matches.
 */
package com.torlanix.popupad

/** How a pop-up ad closes: by its close button, or by itself when its countdown ends. */
enum class PopupAdDisplayType {
    Manual, CountDown;

    companion object {
        @JvmStatic fun fromValue(value: String?) = entries.firstOrNull { it.name == value }
    }
}
