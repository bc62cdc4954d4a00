/*
 * Keeps the member's address and store index in a private preferences file; a missing address
 * reads as empty and a missing index as -1.
 */
package userdata

import android.content.Context

/** The member's delivery address and the position of the store ticked for it last, kept on the device. */
class ImageSize private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.userdata", Context.MODE_PRIVATE)

    fun getAddress() = prefs.getString("delivery_address", null).orEmpty()

    fun getStoreIndex() = prefs.getInt("store_index", -1)

    /**
     * apply writes to disk in the background, but reads made right after it already see the new
     * value.
     */
    fun setStoreIndex(index: Int) = prefs.edit().putInt("store_index", index).apply()

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = ImageSize(context.applicationContext)
    }
}
