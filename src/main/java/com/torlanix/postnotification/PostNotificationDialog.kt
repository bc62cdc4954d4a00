/*
 * Shows a non-cancelable dialog without a frame that asks about notification permission in one of
 * two text modes. Callers set promptType and contentProvider before the view is created. The text
 * views are looked up lazily from root, so they may only be used after onCreateView assigns it.
 * onStart sizes the window, and onViewCreated hands the positive button to Analytics.
 */
package com.torlanix.postnotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import analytics.Analytics

import base.R

class PostNotificationDialog : DialogFragment() {

    lateinit var root: View

    private val positiveButton by lazy { root.findViewById<TextView>(R.id.dialog_positive_btn) }
    private val requestDescription by lazy { root.findViewById<TextView>(R.id.description_request) }
    private val settingPrimaryText by lazy { root.findViewById<TextView>(R.id.description_to_setting_primary) }
    private val settingSecondaryText by lazy { root.findViewById<TextView>(R.id.description_to_setting_secondary) }

    /**
     * Must be set before the dialog is shown, because a null value makes onCreateView dismiss the
     * dialog at once.
     */
    var promptType: PromptType? = null
    /**
     * Runs on each tap of the positive button; the tap itself does not dismiss the dialog.
     */
    var contentProvider: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialogFragment)
        // The back key and outside taps do not close the dialog, so only code can dismiss it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.dialog_post_permission, container, false)

        when (promptType) {
            PromptType.REQUEST -> {
                requestDescription.visibility = View.VISIBLE
                settingPrimaryText.visibility = View.GONE
                settingSecondaryText.visibility = View.GONE
            }
            PromptType.TO_SETTING -> {
                requestDescription.visibility = View.GONE
                settingPrimaryText.visibility = View.VISIBLE
                settingSecondaryText.visibility = View.VISIBLE
            }
            null -> { dismiss() }
        }

        positiveButton.setOnClickListener { contentProvider?.invoke() }

        return root
    }

    override fun onStart() {
        super.onStart()
        // The window width is 80% of the screen, so a 1080 px screen gives (1080 * .8).toInt() =
        // 864 px, and the height follows the content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * .8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.getInstance().setupButton(positiveButton)
    }
}
