/*
 * On a click, closes the dialog first, then runs the action of the option at the clicked position
 * in the store's wrappersByTag, whose items must all be OptionItem.
 */
package optiondialog

import android.content.DialogInterface
import optionitem.OptionItem
import promotion.tag.SalePageTagStore

/** Runs the chosen option of a SalePageTagStore's dialog. */
class OptionClickListener(private val store: SalePageTagStore) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        @Suppress("UNCHECKED_CAST")
        (store.wrappersByTag as List<OptionItem>)[which].action()
    }
}
