/*
 * Base for the collapsed chip rows: a ConstraintLayout that can scroll to a chip index, takes an
 * expand listener, and exposes a ChipGroup that is null unless a subclass overrides it.
 */
package subcategory

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.ChipGroup

/**
 * @see [SubCategoryCollapseLayout]
 * @see [SubCategoryTwoLineCollapseLayout]
 * @see [ChipListUpdateCallback]
 */
internal abstract class ExpandableChipLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), ScrollPositionListener {

    abstract fun setOnExpandListener(listener: () -> Unit)

    open val chipGroup: ChipGroup?
        get() = null
}
