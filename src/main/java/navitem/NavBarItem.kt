package navitem

/** A category of the category nav bar. */
class NavBarItem {
    var id = 0
    var name: String? = null
}
