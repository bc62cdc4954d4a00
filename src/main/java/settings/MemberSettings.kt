/*
 * Reads the part-number switch once at construction; the label is read from resources on every
 * call.
 */
package settings

import android.content.Context
import com.torlanix.R

/** The shop's search settings: part-number search and what the shop calls a part number. */
class MemberSettings(context: Context) {
    private val res = context.resources
    val isPartNumberSearchEnabled = res.getBoolean(R.bool.part_number_search_enabled)

    fun getPartNumberLabel(): String = res.getString(R.string.part_number_label)
}
