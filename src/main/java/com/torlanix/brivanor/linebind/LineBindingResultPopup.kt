/*
 * Shows a result message built from fragment arguments, with a positive button and an optional
 * negative button that each run a caller-set callback before dismissing. onCreate copies the
 * arguments into fields, falling back to false or an empty string when the arguments or a key are
 * missing. onCreateView then applies those fields to the views inflated into root.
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
import util.CouponImageUrls as StringUtils

@StabilityInferred(parameters = 0)
@Suppress("MemberVisibilityCanBePrivate")
class LineBindingResultPopup : DialogFragment() {

    lateinit var root: View
    var showNegativeBtn: Boolean = false
    var onPositiveCallback: (() -> Unit)? = null
    var onNegativeCallback: (() -> Unit)? = null

    val positiveBtn: TextView by lazy { root.findViewById(R.id.dialog_positive_btn) }
    val negativeBtn: TextView by lazy { root.findViewById(R.id.dialog_negative_btn) }
    private val closeIcon: TextView by lazy { root.findViewById(R.id.icon_close) }
    val titleView: TextView by lazy { root.findViewById(R.id.txt_title) }
    private val subtitleView: TextView by lazy { root.findViewById(R.id.txt_subtitle) }

    var titleText = ""
    var subtitleText = ""
    var positiveBtnText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are read in onCreate so the fields are set before onCreateView builds the views
        // from them.
        showNegativeBtn = arguments?.getBoolean("com.torlanix.show.negative.btn") ?: false
        titleText = arguments?.getString("com.torlanix.title.text") ?: ""
        subtitleText = arguments?.getString("com.torlanix.subtitle.text") ?: ""
        positiveBtnText = arguments?.getString("com.torlanix.show.positive.btn.text") ?: ""
        setStyle(STYLE_NO_FRAME, DialogStyles.CustomDialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.dialog_line_binding_result, container, false)

        with(positiveBtn) {
            Analytics.getInstance().trackView(this)
            text = positiveBtnText
            setOnClickListener {
                onPositiveCallback?.invoke()
                dismiss()
            }
        }

        if (showNegativeBtn) {
            Analytics.getInstance().trackClick(negativeBtn)
            negativeBtn.visibility = View.VISIBLE
            negativeBtn.setOnClickListener {
                onNegativeCallback?.invoke()
                dismiss()
            }
        } else {
            // GONE removes the negative button from the layout rather than leaving a blank space.
            negativeBtn.visibility = View.GONE
        }

        with(closeIcon) {
            setOnClickListener {
                // The close icon counts as a negative answer and runs the same callback as the
                // negative button, even when that button is hidden.
                onNegativeCallback?.invoke()
                dismiss()
            }
        }

        if (StringUtils.isNullOrEmpty(titleText)) {
            // INVISIBLE keeps the title's space in the layout, so an empty or null title leaves a
            // gap above the subtitle.
            titleView.visibility = View.INVISIBLE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = titleText
        }
        // The subtitle is set unconditionally, so a missing argument yields an empty but still
        // visible view.
        subtitleView.text = subtitleText

        return root
    }

    override fun onStart() {
        super.onStart()
        // Popup spans 80% of the screen width
        val width = (resources.displayMetrics.widthPixels * 0.8).toInt()
        // For example, 1080 pixels gives 864, and toInt drops any fraction.
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
