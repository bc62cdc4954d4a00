/*
 * Returns the looking-tag ChipGroup looked up by id in the SmartTagView's rootLayout on each
 * invoke.
 */
package app.category.cards

import app.context.IdRes
import com.google.android.material.chip.ChipGroup
import com.torlanix.category.ui.SmartTagView

class SmartTagLookingListGetter(val view: SmartTagView) : () -> ChipGroup {
    override fun invoke(): ChipGroup =
        view.rootLayout.findViewById(IdRes.smart_looking_tag_list)
}
