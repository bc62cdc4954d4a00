/*
 * Adds one always-visible menu item and attaches a share action provider to it.
 */
package menuhelper

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import com.torlanix.base.menu.MenuType
import com.torlanix.base.menu.shareview.ShareActionProvider

object MenuHelper {
    /** Adds the menu's item of [type], shown in the bar, with its action provider. */
    fun addMenuItem(activity: Activity, menu: Menu, type: MenuType): Entry {
        // Titled with the enum constant's name and added with no id, group or order, so repeated
        // calls add duplicate items.
        val item = menu.add(type.name).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // A new ShareActionProvider on each call, whatever the type.
        val provider = ShareActionProvider(activity)
        MenuItemCompat.setActionProvider(item, provider)
        return Entry(item, provider)
    }

    class Entry(val item: MenuItem, val actionProvider: ShareActionProvider)
}
