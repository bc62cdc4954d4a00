/*
 * Collapsed chip area fixed at 66dp, inflating a two-line layout with no horizontal scroll view.
 * Its icon invokes the expand listener, and the ChipGroup is found by the same id as in the
 * single-row layout. scrollToPosition is implemented to satisfy ScrollPositionListener but has an
 * empty body.
 */
package subcategory

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.material.chip.ChipGroup
import com.torlanix.base.views.custom.IconTextView
import display.DisplayUtils
import app.context.IdRes
import app.context.LayoutRes
import views.viewFinder

/**
 * 只支援2行的小類
 */
@SuppressLint("ViewConstructor")
@Suppress("MagicNumber")
internal class SubCategoryTwoLineCollapseLayout @JvmOverloads constructor(
    context: Context,
) : ExpandableChipLayout(context, null, 0) {

    override val chipGroup: ChipGroup by viewFinder(IdRes.chip_group_sub_category_collapse)

    private val expandIcon: IconTextView by viewFinder(IdRes.icon_sub_category_collapse)

    private var expandListener: (() -> Unit)? = null

    init {
        // The height is fixed rather than wrapping content, so chips beyond what fits in 66dp are
        // not given extra room.
        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(context, 66f),
        )

        inflate(context, LayoutRes.salepage_sub_category_collapse_layout_two_line, this)

        expandIcon.setOnClickListener {
            expandListener?.invoke()
        }
    }

    /**
     * Only the latest listener is kept; calling again replaces it.
     */
    override fun setOnExpandListener(listener: () -> Unit) {
        expandListener = listener
    }

    override fun scrollToPosition(index: Int) {
        // 小類兩行模式無需捲動到點擊處
    }
}
