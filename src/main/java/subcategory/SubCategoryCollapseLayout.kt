/*
 * Single-row collapsed chip strip, 43dp high, with its chips inside a horizontal scroll view. An
 * icon invokes the expand listener. scrollToPosition centres the chosen chip after layout by
 * posting the work to the chip group.
 */
package subcategory

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import com.google.android.material.chip.ChipGroup
import com.torlanix.base.views.custom.IconTextView
import display.DisplayUtils
import app.context.IdRes
import app.context.LayoutRes
import views.viewFinder

@SuppressLint("ViewConstructor")
@Suppress("MagicNumber")
internal class SubCategoryCollapseLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ExpandableChipLayout(context, null, defStyleAttr) {

    override val chipGroup: ChipGroup by viewFinder(IdRes.chip_group_sub_category_collapse)

    private val scrollView: HorizontalScrollView by viewFinder(IdRes.scrollable_sub_category_collapse)

    private val expandIcon: IconTextView by viewFinder(IdRes.icon_sub_category_collapse)

    private var expandListener: (() -> Unit)? = null

    init {
        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(context, 43f),
        )

        inflate(context, LayoutRes.salepage_sub_category_collapse_layout, this)

        expandIcon.setOnClickListener {
            expandListener?.invoke()
        }
    }

    /**
     * Only the latest listener is kept; a second call replaces the first.
     */
    override fun setOnExpandListener(listener: () -> Unit) {
        expandListener = listener
    }

    override fun scrollToPosition(index: Int) {
        // Posting defers the work until after layout, so the chip bounds and the scroll view's hit
        // rect hold real sizes.
        chipGroup.post {
            var rect = Rect()
            scrollView.getHitRect(rect)
            if (index > 0) {
                val chip = chipGroup.getChildAt(index)
                // A missing child is skipped. Worked example: for a chip spanning 300 to 400 in a
                // 200-wide scroll view, the target x is 50 + 300 - 100 = 250, which puts the
                // chip's centre at the middle of the view.
                chip?.let {
                    // centre the chip inside the visible scroll area
                    scrollView.smoothScrollTo(
                        (chip.right - chip.left) / 2 + chip.left - (rect.right - rect.left) / 2,
                        0,
                    )
                }
            } else if (index == 0) {
                // Index 0 returns to the start. Negative indices, such as -1 from
                // findSelectedIndex, leave the scroll unchanged.
                scrollView.smoothScrollTo(0, 0)
            }
        }
    }
}
