/*
 * Small helpers: formatting a date by pattern in the default locale, reading the screen width in
 * pixels, showing a short toast, and dropping a leading http: or https: from a picture address,
 * with null becoming an empty string.
 */
package util

import android.content.Context
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * A new formatter is made on each call because SimpleDateFormat keeps mutable state and cannot
     * be shared across threads.
     */
    @JvmStatic fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    @JvmStatic fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    @JvmStatic fun showToast(context: Context?, text: CharSequence) {
        // A null context shows nothing.
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** A picture address without its scheme ("//host/path"), for callers that prefix "https:". */
    @JvmStatic fun formatUrl(url: String?) = url.orEmpty().replaceFirst(Regex("^https?:"), "")
}
