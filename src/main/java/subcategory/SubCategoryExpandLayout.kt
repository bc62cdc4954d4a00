/*
 * Expanded view of every chip: a full-width, wrap-content layout whose ChipGroup sits in a scroll
 * view with a maximum height. An icon invokes the collapse listener. The companion scrollToChip
 * scrolls vertically to the chosen chip.
 */
package subcategory

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.ChipGroup
import com.torlanix.base.views.custom.IconTextView
import com.torlanix.base.views.custom.MaxHeightScrollView
import app.context.IdRes
import app.context.LayoutRes
import views.viewFinder

@SuppressLint("ViewConstructor")
@Suppress("MagicNumber")
internal class SubCategoryExpandLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, null, defStyleAttr) {

    companion object {

        /**
         * This runs at once rather than being posted, so it uses chip positions from the most
         * recent layout pass.
         */
        fun scrollToChip(layout: SubCategoryExpandLayout, index: Int) {
            val rect = Rect()

            layout.maxHeightScrollView.getHitRect(rect)

            if (index > 0) {
                val chip = layout.chipGroup.getChildAt(index)
                // Scrolls to the chip's top within its ChipGroup; a chip whose top is 120px
                // scrolls to y = 120.
                layout.maxHeightScrollView.smoothScrollTo(
                    0,
                    chip.top,
                )
            } else if (index == 0) {
                // Index 0 returns to the top; negative indices leave the scroll unchanged.
                layout.maxHeightScrollView.smoothScrollTo(0, 0)
            }
        }
    }

    val chipGroup: ChipGroup by viewFinder(IdRes.chip_group_sub_category_expand)

    private val expandIcon: IconTextView by viewFinder(IdRes.icon_sub_category_expand)

    private val maxHeightScrollView: MaxHeightScrollView by viewFinder(IdRes.max_height_scroll_view)

    private var collapseListener: (() -> Unit)? = null

    init {
        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )

        inflate(context, LayoutRes.salepage_sub_category_expand_layout, this)
        // Content taller than 250dp scrolls inside the view rather than making the layout taller.
        maxHeightScrollView.setMaxHeightDp(250f)

        // Although the field is named expandIcon, a click on it invokes the collapse listener.
        expandIcon.setOnClickListener {
            collapseListener?.invoke()
        }
    }

    /**
     * Only the latest listener is kept.
     */
    fun setOnCollapseListener(listener: () -> Unit) {
        collapseListener = listener
    }

    // consume every touch so it does not reach the views below
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }
}
