/*
 * A process-wide holder for the logger that Logger forwards to; it stays null until set.
 */
package logging

import tracking.DefaultLogger

class LogManager private constructor() {
    var logger: DefaultLogger? = null

    companion object {
        private val instance = LogManager()

        @JvmStatic
        fun getInstance(): LogManager = instance
    }
}
