/*
 * One sub-category chip; SubCategorySheet copies items to move the selected flag by id.
 */
package subcategory

data class SubCategoryItem(var id: Int = 0, var title: String = "", var selected: Boolean = false)
