/*
 * Drops the throwable silently when it is null or when no logger is set.
 */
package logging

/** Reports a caught error to the app's logger (LogManager). */
object Logger {
    @JvmStatic
    fun log(throwable: Throwable?) {
        if (throwable != null) LogManager.getInstance().logger?.log(throwable)
    }
}
