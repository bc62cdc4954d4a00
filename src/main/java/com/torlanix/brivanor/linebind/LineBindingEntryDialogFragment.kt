/*
 * Shows an entry dialog with a confirm button and a close icon, plus a coupon variant chosen by a
 * fragment argument. onCreate reads the coupon flag and the title suffix, then onCreateView
 * inflates the layout, wires both buttons and, in the coupon case, swaps the image, colours part
 * of the title and restyles the button. The lazy view lookups read root, so they work only after
 * onCreateView assigns it.
 */
package com.torlanix.brivanor.linebind

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import app.context.ColorRes
import app.context.DrawableRes
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes

import app.util.DisplayUtils

import theme.DialogStyles

import h8.LineBindingClickListener

import o4.Analytics

@StabilityInferred(parameters = 0)
class LineBindingEntryDialogFragment : DialogFragment() {

    internal lateinit var root: View
    var hasExistCoupon: Boolean = false
    /**
     * Only onDismissCallback is invoked in this class; the confirm and close callbacks are never
     * called here.
     */
    var onDismissCallback: (() -> Unit)? = null
    var onConfirmCallback: (() -> Unit)? = null
    var onCloseCallback: (() -> Unit)? = null
    var titleSuffix: String = ""

    private val titleView: TextView by lazy { root.findViewById(IdRes.txt_title) }
    private val hintView: TextView by lazy { root.findViewById(IdRes.txt_hint) }
    val positiveButton: TextView by lazy { root.findViewById(IdRes.dialog_positive_btn) }
    private val closeIcon: TextView by lazy { root.findViewById(IdRes.icon_close) }
    private val giftImage: ImageView by lazy { root.findViewById(IdRes.image_line_gift) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Missing arguments mean no coupon and an empty suffix.
        hasExistCoupon = arguments?.getBoolean("com.torlanix.extra.exist.coupon") ?: false
        titleSuffix = arguments?.getString("com.torlanix.title.suffix.text") ?: ""

        setStyle(STYLE_NO_FRAME, DialogStyles.CustomDialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(LayoutRes.dialog_line_binding_entry, container, false)

        Analytics.getInstance().applyStyle(positiveButton)
        // Listener index 0 is the positive button and 1 the close icon.
        positiveButton.setOnClickListener(LineBindingClickListener(this, 0))
        closeIcon.setOnClickListener(LineBindingClickListener(this, 1))

        // Without a coupon, the title, image, hint visibility and button text stay as the layout
        // defines them.
        if (hasExistCoupon) {
            giftImage.setImageResource(DrawableRes.line_coupon)
            val prefixText = requireContext().getString(StringRes.brivanor_line_binding_entry_popup_title)
            val totalText = prefixText + " " + titleSuffix

            titleView.text = SpannableString(totalText).apply {
                // The span starts at the prefix length, so it colours the joining space and the
                // suffix red: a 4-character prefix with suffix "50" gives a 7-character title with
                // characters 4 to 6 coloured. An empty suffix colours only the space.
                setSpan(
                    ForegroundColorSpan(requireContext().getColor(ColorRes.cms_color_regularRed)),
                    prefixText.length, totalText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            hintView.isVisible = true
            // The safe cast gives null when the button's params are not margin params, and then no
            // margins are applied.
            val params = positiveButton.layoutParams as? ViewGroup.MarginLayoutParams
            params?.setMargins(sideMargin, topMargin, sideMargin, 0)
            positiveButton.layoutParams = params
            positiveButton.text = requireContext().getString(StringRes.brivanor_line_binding_entry_popup_btn)
        }
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        val width = resources.displayMetrics.widthPixels
        // The dialog takes 80% of the screen width: 1080 px gives 864 px.
        dialog?.window?.setLayout((width * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * These pixel sizes are computed once, when the companion is first used, and reused for every
     * dialog after that.
     */
    private companion object {
        val topMargin = DisplayUtils.dpToPx(10f)
        val sideMargin = DisplayUtils.dpToPx(16f)
    }
}
