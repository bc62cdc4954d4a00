/*
 * Fetches the multi-line smart tag ChipGroup by id from the SmartTagView's rootLayout on every
 * invocation.
 */
package app.category.cards

import app.context.IdRes
import com.google.android.material.chip.ChipGroup
import com.torlanix.category.ui.SmartTagView

class SmartTagMultiLineGetter(val view: SmartTagView) : () -> ChipGroup {
    override fun invoke(): ChipGroup =
        view.rootLayout.findViewById(IdRes.smart_tag_list_multi_line)
}
