/*
 * getName lowercases the constant, so TOTAL reads as "total".
 */
package com.torlanix.brivanor

/** A consume record row's kind, by name (LOCATION's matches ChannelType's). */
enum class ConsumeType {
    TOTAL, ONLINE, STORE, CUSTOM, FOOTER, LOCATION;

    fun getName() = name.lowercase()
}
