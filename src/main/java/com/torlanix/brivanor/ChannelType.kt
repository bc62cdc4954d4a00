/*
 * getName gives the lowercase constant, e.g. "location" for LOCATION.
 */
package com.torlanix.brivanor

/** Where the member spent: in a store (location) or elsewhere. */
enum class ChannelType {
    LOCATION, OTHER;

    fun getName() = name.lowercase()
}
