/*
 * Shows a frameless dialog that asks for an email address, routing its confirm and close clicks
 * through ClickHandler. Callers read the typed email and call showEmailError to outline the field
 * and show a message. Each onStart fixes the dialog width, resets the field's outline and hides
 * the error again, so an error shown earlier does not survive a restart of the dialog. The view
 * getters look up views in rootView on every access, so they work only after onCreateView.
 */
package com.torlanix.backinstockalert.dialog

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.context.ColorRes
import app.context.IdRes
import app.context.LayoutRes
import com.torlanix.base.views.custom.IconTextView
import theme.DialogStyles
import theme.Analytics
import app.util.ClickHandler
import app.util.DisplayUtils

class BackInStockAlertDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView. The views below resolve from it on each access, so a view created again
     * is the one used, and touching them earlier throws.
     */
    private lateinit var rootView: View

    var listener: Callback? = null
    /**
     * Converted from 280dp to pixels once, when the fragment is constructed.
     */
    private val dialogWidth = DisplayUtils.dpToPx(280f)

    private val closeButton: IconTextView get() =
        rootView.findViewById(IdRes.back_in_stock_alert_dialog_close)
    private val positiveButton: Button get() =
        rootView.findViewById(IdRes.back_in_stock_alert_dialog_button)
    private val emailInput: EditText get() =
        rootView.findViewById(IdRes.back_in_stock_alert_dialog_email)
    /**
     * The JVM name of this getter is errorView.
     */
    @get:JvmName("errorView") private val emailErrorView: TextView get() =
        rootView.findViewById(IdRes.back_in_stock_alert_dialog_email_error)

    fun getEmailEditText(): EditText {
        return emailInput
    }

    /**
     * Returns the text as typed, untrimmed, and empty when nothing was entered.
     */
    fun getEmail(): String = getEmailEditText().text.toString()

    fun getEmailErrorView(): TextView {
        return emailErrorView
    }

    /**
     * The outline turns red only when the field's background is a GradientDrawable and the
     * fragment's view exists; setStroke takes a width in pixels, so the border is 1px.
     */
    fun showEmailError(errMsg: String) {
        (getEmailEditText().background as? GradientDrawable)?.let { background ->
            view?.let {
                background.setStroke(
                    1,
                    ContextCompat.getColor(it.context, ColorRes.cms_color_regularRed)
                )
            }
        }
        getEmailErrorView().apply {
            visibility = View.VISIBLE
            text = errMsg
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, DialogStyles.CustomDialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(LayoutRes.back_in_stock_alert_dialog_view, container, false)
        // ClickHandler receives 0 for the positive button and 1 for the close button, and that
        // integer is the only thing that tells the two clicks apart.
        positiveButton.setOnClickListener(ClickHandler(this, 0))
        closeButton.setOnClickListener(ClickHandler(this, 1))
        Analytics.instance().applyTheme(positiveButton)

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the width is fixed here, and the height wraps
        // its content.
        dialog?.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        (getEmailEditText().background as? GradientDrawable)?.let { background ->
            view?.let {
                background.setStroke(
                    1,
                    ContextCompat.getColor(it.context, ColorRes.cms_color_black_865)
                )
            }
        }
        // INVISIBLE rather than GONE keeps the error's space reserved, so showing an error later
        // does not change the dialog height.
        getEmailErrorView().visibility = View.INVISIBLE
    }

    /**
     * A caller implements this and sets it as listener.
     */
    interface Callback {
        fun onConfirm()
        fun onDismiss()
    }
}
