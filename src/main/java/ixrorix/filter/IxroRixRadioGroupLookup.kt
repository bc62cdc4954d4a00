package ixrorix.filter

import android.widget.RadioGroup
import app.context.IdRes
import com.torlanix.ixrorix.ui.IxroRixFilterLayout

/**
 * Looks up the radio group inside the content view of the filter layout.
 */
class IxroRixRadioGroupLookup(
    private val layout: IxroRixFilterLayout
) : () -> RadioGroup {

    /**
     * The cast throws if no view has this id or the view found is not a RadioGroup.
     */
    override fun invoke(): RadioGroup {
        return layout.contentView.findViewById<RadioGroup>(IdRes.radio_group)
    }
}
