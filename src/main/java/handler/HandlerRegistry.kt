/*
 * A single process-wide holder, created eagerly, for a DefaultHandler that starts null.
 */
package handler

import defaults.DefaultHandler

class HandlerRegistry private constructor() {
    var handler: DefaultHandler? = null

    companion object {
        private val instance = HandlerRegistry()

        @JvmStatic
        fun getInstance(): HandlerRegistry = instance
    }
}
