/*
 * Handles a click by marking all notifications read through the fragment's helper, then showing a
 * confirmation toast.
 */
package listener

import android.view.View
import app.dialog.ToastUtils
import com.torlanix.R
import com.torlanix.notify.NotifyTabFragment

/** The notification centre's "mark all read": clears the shop's notifications and says so. */
class PostNotificationClickListener(private val fragment: NotifyTabFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.notifyHelper.markAllRead()
        ToastUtils.showToast(v.context, v.context.getString(R.string.notify_all_read))
    }
}
