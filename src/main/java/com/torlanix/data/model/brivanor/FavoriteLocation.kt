/*
 * A store id, 0 until set, and its optional name.
 */
package com.torlanix.data.model.brivanor

/** The member's favourite store. */
class FavoriteLocation {
    var id = 0
    var name: String? = null
}
