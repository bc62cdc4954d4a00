package unnamed

import android.view.View
import app.dialog.DialogUtils
import com.torlanix.R
import com.torlanix.invitecode.record.InviteCodeRecordFragment

/** A click that each screen's constructor gives its meaning. */
class NavigationClickListener private constructor(private val action: (View) -> Unit) : View.OnClickListener {
    /** The invite records' question icon: when an invite counts as complete. */
    constructor(fragment: InviteCodeRecordFragment) : this({ DialogUtils.showMessageDialog(it.context, fragment.getString(R.string.invite_code_record_complete_info), null) })

    override fun onClick(v: View) = action(v)
}
