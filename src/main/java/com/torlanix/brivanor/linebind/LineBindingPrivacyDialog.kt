/*
 * Shows a privacy text from PrivacyViewModel in a WebView and enables confirmation only once an
 * agree checkbox is ticked. onCreate registers the observers, onCreateView inflates root and wires
 * the listeners, onViewCreated disables the confirm button, and onActivityCreated shows progress
 * and requests the HTML. A confirm click calls confirmedPrivacy(true), and a true successEvent
 * then runs onConfirmCallback. Every lazy view lookup reads root, so none may be touched before
 * onCreateView assigns it.
 */
package com.torlanix.brivanor.linebind

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import linebinding.PrivacyRepository
import linebinding.PrivacyViewModel
import linebinding.PrivacyViewModelProvider
import res.R
import session.AppSession
import theme.DialogStyles

@StabilityInferred(parameters = 0)
@Suppress("MemberVisibilityCanBePrivate")
class LineBindingPrivacyDialog : DialogFragment() {

    lateinit var root: View
    /**
     * The dismiss hook runs from onDismiss on any dismissal, while the confirm hook runs only
     * after the view model reports success.
     */
    var onDismissCallback: (() -> Unit)? = null
    var onConfirmCallback: (() -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null

    /**
     * The view model is scoped to this fragment and built through a provider wrapping a repository
     * made from the session's privacy link.
     */
    val viewModel: PrivacyViewModel by viewModels {
        PrivacyViewModelProvider(PrivacyRepository(AppSession.privacyLink()))
    }

    private val webViewContent: WebView by lazy { root.findViewById(R.id.webview_html_content) }

    val positiveBtn: TextView by lazy { root.findViewById(R.id.dialog_positive_btn) }

    private val closeIcon: TextView by lazy { root.findViewById(R.id.icon_close) }

    private val agreeCheckBox: AppCompatCheckBox by lazy { root.findViewById(R.id.checkbox_agree) }

    /**
     * This is nullable because findViewById returns null when the layout lacks the id, so every
     * use goes through a safe call.
     */
    private val progressBar: ProgressBar? by lazy { root.findViewById(R.id.progressbar) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come after onCreateView, because setOnClickListener there makes the button
        // clickable again.
        positiveBtn.disablePositiveButton()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        progressBar?.visibility = View.VISIBLE

        viewModel.loadHtml(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, DialogStyles.CustomDialogFragment)

        // The fragment is the lifecycle owner here, and the handler relies on root being inflated
        // because webViewContent resolves lazily from it.
        viewModel.resultEvent.observe(this) { result ->
            progressBar?.visibility = View.GONE
            // The returned string is rendered as UTF-8 HTML with no base URL and no history URL.
            webViewContent.loadDataWithBaseURL(
                null,
                result,
                "text/html",
                "UTF-8",
                null
            )
        }
        // A false result is ignored, and nothing here dismisses the dialog.
        viewModel.successEvent.observe(this) { isSuccess ->
            if (isSuccess) {
                onConfirmCallback?.invoke()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.dialog_line_binding_confirm, container, false)

        with(positiveBtn) {
            setOnClickListener {
                viewModel.confirmedPrivacy(true)
            }
        }

        with(closeIcon) {
            setOnClickListener {
                dismiss()
            }
        }

        with(agreeCheckBox) {
            setOnClickListener {
                with(positiveBtn) {
                    // isChecked resolves to the checkbox, since TextView has no such property, so
                    // the button follows the box's state after each click.
                    with(isChecked) {
                        if (this) {
                            isClickable = true
                            background = ContextCompat.getDrawable(context, R.drawable.btn_bind_line_bind_positive_btn)
                            // Both states keep white text, and only the background drawable and
                            // clickability differ.
                            setTextColor(ContextCompat.getColor(context, R.color.white))
                        } else {
                            disablePositiveButton()
                        }
                    }
                }
            }
        }

        with(webViewContent) {
            isVerticalScrollBarEnabled = false
        }

        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Dialog spans 90% of the screen width
        val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
        // For example, a 1080-pixel-wide display gives 972 pixels, and the height wraps the
        // content.
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun TextView.disablePositiveButton() {
        isClickable = false
        background = ContextCompat.getDrawable(context, R.drawable.btn_disable_line_bind_positive_btn)
        setTextColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
    }
}
