/*
 * On a long press, shows a message dialog with the phone maker, model, Android release and the
 * app's version name. It returns true so the press counts as handled.
 */
package androidx.core.view

import android.os.Build
import android.view.View
import app.dialog.DialogUtils
import com.torlanix.R
import com.torlanix.notify.NotifyTabFragment

/** The app's long press on the notification centre's device info: shows the device and app version. */
class DeviceInfoLongClickListener(private val fragment: NotifyTabFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // requireContext throws if the fragment is not attached.
        val context = fragment.requireContext()
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        DialogUtils.showMessageDialog(context, context.getString(R.string.notify_device_info, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, version), null)
        return true
    }
}
