/*
 * Shows an information header with a button that opens the system notification settings when this
 * app's notifications are off. The matching notification channel is found by comparing each
 * channel's name with the localized channel_name string. Callers pass text and a pending flag
 * through appendInfo; the flag is stored so that onResume checks the notification state again, for
 * example after the user comes back from the settings screen, and the button is shown or hidden to
 * match.
 */
package com.torlanix.trace.view

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import com.torlanix.base.mvvm.customview.LifecycleLinearLayout
import ui.Analytics
import views.ViewFinder

@StabilityInferred(parameters = 0)
class InfoHeaderView(
    val mContext: Context,
    val attr: AttributeSet? = null,
) : LifecycleLinearLayout(mContext, attr) {
    private val rootLayout = LayoutInflater.from(context).inflate(
        LayoutRes.viewholder_trace_notification_header,
        this,
        true)
    private val informationText by ViewFinder.find<TextView>(rootLayout, IdRes.notification_information)
    private val notificationButton by ViewFinder.find<TextView>(rootLayout, IdRes.button_notification_permission)

    /**
     * On API 28 and up, this holds the id of the first channel whose name matches; it stays null
     * on older versions or when no channel matches.
     */
    var notificationChannelId: String? = null
    /**
     * Set by the last appendInfo call, and it decides whether onResume refreshes the button.
     */
    private var notificationPending = false

    init {
        Analytics.instance().applyButtonStyle(notificationButton)

        // Get Notification Channel Id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val notificationChannel = NotificationManagerCompat.from(context)
                .notificationChannels.firstOrNull {
                    it.name == mContext.getString(StringRes.channel_name)
                }
            notificationChannelId = notificationChannel?.id
        }
    }

    /**
     * Worked out again on every read, so it reflects any settings change made since the last
     * check.
     */
    private val isNotificationEnable: Boolean
        get() {
            if (context == null) return true
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val notificationChannel = NotificationManagerCompat.from(context)
                    .notificationChannels.firstOrNull {
                        it.name == mContext.getString(StringRes.channel_name)
                    }
                // Notifications turned off for the whole app count as disabled. Otherwise, when no
                // channel matches, importance is null, which counts as enabled.
                NotificationManagerCompat.from(context).areNotificationsEnabled() &&
                    notificationChannel?.importance != NotificationManager.IMPORTANCE_NONE
            } else {
                // Below API 28 only the app-wide switch is checked, with no per-channel
                // importance.
                val manager = NotificationManagerCompat.from(context)
                manager.areNotificationsEnabled()
            }
        }

    /**
     * Text is added only while the view is still blank, so a second call does not repeat the
     * lines; calling twice with two spans shows those two spans just once.
     */
    fun appendInfo(infoString: List<SpannableString>, isNotificationPending: Boolean = false) {
        if (informationText.text.isBlank()) {
            infoString.forEach {
                informationText.append(it)
            }
        }
        // The flag is stored on every call, so a later call with false also stops the checks in
        // onResume.
        this.notificationPending = isNotificationPending
        if (isNotificationPending) {
            updateNotificationButton()
        }
    }

    fun updateNotificationButton() {
        // The button is visible only while notifications count as disabled, and the click listener
        // is set again each time that happens.
        notificationButton.visibility = if (!isNotificationEnable) {
            this.notificationButton.setOnClickListener {
                // Opens the system notification settings of the app
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, mContext.packageName)
                } else {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", mContext.packageName, null))
                }
                context.startActivity(intent)
            }
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Returning from the settings screen resumes this view, and the button hides here if the
        // user turned notifications on.
        if (notificationPending) {
            updateNotificationButton()
        }
        super.onResume(owner)
    }
}
