/*
 * Click listeners for the side menu's currency and language rows that pass the selected row's
 * navigation name, bundle and position to the holder's action listener.
 */
package switcher

import android.view.View
import sidebaritem.SideBarItem
import sidebarlist.SidebarAdapter

/** The language and currency rows: the menu closes and the row's switch page opens. */
class CloseClickListener private constructor(private val open: () -> Unit) : View.OnClickListener {
    /**
     * The lambda reads selectedPosition when the row is clicked, not when the listener is built,
     * and a null action listener makes the click do nothing.
     */
    constructor(holder: SidebarAdapter.CurrencyViewHolder) : this({ act(holder.actionListener, holder.items[holder.selectedPosition], holder.selectedPosition) })
    constructor(holder: SidebarAdapter.LanguageViewHolder) : this({ act(holder.actionListener, holder.items[holder.selectedPosition], holder.selectedPosition) })

    override fun onClick(v: View) = open()

    private companion object {
        fun act(listener: SidebarAdapter.SidebarActionListener?, item: SideBarItem, position: Int) = listener?.onItemAction(item.navigateName, item.bundle, position)
    }
}
