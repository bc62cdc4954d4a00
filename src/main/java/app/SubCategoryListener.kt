/*
 * Takes an Int from the sub-category strip and routes it by the constructor that was used. A view
 * reads the value as a height and skips equal heights; a list fragment passes it on as the
 * selected sub-category.
 */
package app

import android.view.View
import androidx.core.view.updateLayoutParams
import com.torlanix.category.SalePageListFragment

/** For a placeholder view: takes the sub-category strip's height. For a list: lists the chosen sub-category. */
class SubCategoryListener private constructor(private val view: View?, private val fragment: SalePageListFragment?) : (Int) -> Unit {
    constructor(view: View) : this(view, null)
    constructor(fragment: SalePageListFragment) : this(null, fragment)

    override fun invoke(value: Int) {
        view?.takeIf { it.layoutParams.height != value }?.updateLayoutParams { height = value }
        fragment?.run { presenter.selectSubCategory(value) }
    }
}
