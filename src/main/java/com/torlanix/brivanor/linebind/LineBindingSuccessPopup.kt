/*
 * Shows a fixed success message whose positive button and close icon both just dismiss it, with no
 * callbacks. onCreate sets the style, onCreateView inflates root before the lazy lookups read it,
 * and onStart sizes the window.
 */
package com.torlanix.brivanor.linebind

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import res.R
import theme.DialogStyles

@StabilityInferred(parameters = 0)
@Suppress("MemberVisibilityCanBePrivate")
class LineBindingSuccessPopup : DialogFragment() {

    lateinit var root: View

    val positiveBtn: TextView by lazy { root.findViewById(R.id.dialog_positive_btn) }
    private val closeIcon: TextView by lazy { root.findViewById(R.id.icon_close) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, DialogStyles.CustomDialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.dialog_line_binding_success, container, false)

        with(positiveBtn) {
            // The button is passed to analytics while the view is built, before any click.
            Analytics.getInstance().trackView(this)
            setOnClickListener {
                dismiss()
            }
        }

        closeIcon.setOnClickListener {
            dismiss()
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        // Popup spans 80% of the screen width
        val width = (resources.displayMetrics.widthPixels * 0.8).toInt()
        // For example, a 720-pixel-wide display gives 576 pixels, and the height wraps the
        // content.
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
