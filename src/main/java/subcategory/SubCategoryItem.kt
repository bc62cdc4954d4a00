package subcategory

/** A sub-category chip: the sub-category's id and title, and whether it is the one chosen. */
data class SubCategoryItem(var id: Int = 0, var title: String = "", var selected: Boolean = false)
