/*
 * Watches the shared image collection and tells a listener whenever anything in it changes, and
 * shows a text notice inside a given frame. The detector registers one content observer in
 * startObserving and removes it in stopObserving, so the two calls are paired. Callbacks arrive on
 * the main thread because the observer's handler uses the main looper.
 */
package v3

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.torlanix.R
import com.torlanix.base.helper.PermissionHelper

interface ScreenshotListener {
    fun onScreenshotTaken()
}

interface ScreenshotAlert {
    fun show()
}

/** Reports each new image in the device's media store (a screenshot) while observing. */
class ScreenshotDetector(private val context: Context, private val listener: ScreenshotListener, val permissionHelper: PermissionHelper) {
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) = listener.onScreenshotTaken()
    }

    /**
     * Descendants are included, so a change to any single image under the collection fires the
     * listener, whether it is an insert, an update or a delete.
     */
    fun startObserving() = context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)

    fun stopObserving() = context.contentResolver.unregisterContentObserver(observer)
}

/** The privacy notice shown in [anchor] after a screenshot. */
class ScreenshotAlertView(private val anchor: FrameLayout) : ScreenshotAlert {
    override fun show() {
        // The text view is added only to an empty frame, so repeated calls do not stack notices;
        // later calls only make the frame visible again.
        if (anchor.childCount == 0) anchor.addView(TextView(anchor.context).apply { setText(R.string.member_setting_screenshot_alert) })
        anchor.visibility = View.VISIBLE
    }
}
