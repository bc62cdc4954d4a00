/*
 * Builds a new dialog on each click from the picker's current items, labelled by name, and stores
 * it on the picker; the tapped position picks the item at that index.
 */
package picker

import android.app.AlertDialog
import android.view.View
import com.torlanix.cms.views.CmsPickerView

/** Opens the picker's list of items under [title]; picking one selects it. */
class PickerClickListener(private val picker: CmsPickerView, private val title: String) : View.OnClickListener {
    override fun onClick(v: View) {
        picker.dialog = AlertDialog.Builder(v.context).setTitle(title)
            .setItems(picker.items.map { it.name }.toTypedArray()) { _, which -> picker.onItemPicked(picker.items[which]) }
            .show()
    }
}
