/*
 * Holder.instance builds loggers bound to event.log in filesDir; each log call appends one line
 * synchronously on the caller's thread.
 */
package logging

import android.content.Context
import java.io.File

/** Appends diagnostic entries, one line each, to the app's event.log. */
class EventLogger(private val file: File) {
    /**
     * Null parts print as "null": ["a", null] becomes "a | null".
     */
    fun log(entry: List<String?>) = file.appendText(entry.joinToString(" | ") + "\n")

    class Holder {
        fun get(context: Context) = EventLogger(File(context.filesDir, "event.log"))

        companion object {
            @JvmField val instance = Holder()
        }
    }
}
