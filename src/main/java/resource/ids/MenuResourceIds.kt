/*
 * Exposes the menu and close-icon resource ids as static fields for Java callers.
 */
package resource.ids

import menuview.R

object MenuResourceIds {

    @JvmField
    val closeMenuId = R.menu.close_menu

    @JvmField
    val actionViewCloseIconId = R.id.action_view_close_icon
}
