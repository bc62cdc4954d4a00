/*
 * Keeps the history as one newline-joined string in private SharedPreferences, read back by
 * splitting on newlines.
 */
package search

import android.content.Context
import android.content.SharedPreferences

/** The keywords searched, newest first, at most ten; a part number is kept as "@number&". */
class SearchHistory(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("com.torlanix.search.history", Context.MODE_PRIVATE)

    fun keywords() = prefs.getString(KEY, null)?.split('\n') ?: emptyList()

    fun addKeyword(keyword: String) {
        // Adding "b" to [a, b, c] gives [b, a, c], and an eleventh distinct keyword drops the
        // oldest.
        prefs.edit().putString(KEY, (listOf(keyword) + keywords().filter { it != keyword }).take(10).joinToString("\n")).apply()
    }

    private companion object {
        const val KEY = "keywords"
    }
}
