/*
 * Describes, for DiffUtil, how an old and a new list of SubCategoryItem differ. Items are matched
 * by id. A matched item counts as unchanged only when its selected flag also agrees.
 */
package subcategory

import androidx.recyclerview.widget.DiffUtil

class CategoryDiffCallback(
    private val oldList: List<SubCategoryItem>,
    private val newList: List<SubCategoryItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList[oldItemPosition].id == newList[newItemPosition].id)
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // A change to any other field, such as the title, is not reported as a content change. A
        // chip whose only change is its title is therefore not refreshed.
        return oldList[oldItemPosition].id == newList[newItemPosition].id &&
                oldList[oldItemPosition].selected == newList[newItemPosition].selected
    }
}
