/*
 * Section view that inflates the search bar layout into itself when it is constructed, so the
 * layout's children exist before setup receives a section.
 */
package customui.bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.LayoutRes
import com.torlanix.data.model.customui.screen.page.section.CustomUISearchBarData
import com.torlanix.data.model.customui.screen.page.section.CustomUISectionWrapper
import customuiview.SectionView

class SearchBarView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, null), SectionView {
    init {
        LayoutInflater.from(context).inflate(LayoutRes.custom_ui_search_bar_view, this, true)
    }

    override fun setup(sectionWrapper: CustomUISectionWrapper) {
        if (sectionWrapper is CustomUISearchBarData) {
        }
    }
}
