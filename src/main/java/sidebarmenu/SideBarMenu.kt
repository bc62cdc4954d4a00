/*
 * The base of side menu rows, starting collapsed; SideBarItem adds the row's data.
 */
package sidebarmenu

/** A side menu row; [expend]: its children are shown. */
open class SideBarMenu {
    var expend = false
}
