/*
 * A navigation bar entry with a numeric id, which is 0 until set, and an optional name.
 */
package navitem

class NavBarItem {
    var id = 0
    var name: String? = null
}
