/*
 * Returns the constraint Group found by id in the SmartTagView's rootLayout, looking it up again
 * each time.
 */
package app.category.cards

import androidx.constraintlayout.widget.Group
import app.context.IdRes
import com.torlanix.category.ui.SmartTagView

class SmartTagUrLookingGroupGetter(val view: SmartTagView) : () -> Group {
    override fun invoke(): Group =
        view.rootLayout.findViewById(IdRes.smart_tag_u_r_looking)
}
