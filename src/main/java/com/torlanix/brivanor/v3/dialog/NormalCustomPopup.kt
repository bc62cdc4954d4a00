/*
 * Shows a simple dialog with an optional title, an optional message and up to two buttons.
 * newInstance stores the texts in the fragment arguments under the Params keys, while setListeners
 * keeps the button callbacks only in fields. Both must be in place before onViewCreated, which
 * reads them once to fill the binding, hide empty parts and attach click handlers. onCreateView
 * keeps the binding for that step, and onStart sizes the window.
 */
package com.torlanix.brivanor.v3.dialog

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.viewbinding.NormalPopupBinding
import res.R

class NormalCustomPopup : DialogFragment() {
    private var negativeAction: (() -> Unit)? = null
    private var positiveAction: (() -> Unit)? = null

    lateinit var binding: NormalPopupBinding

    companion object {
        /**
         * Every text defaults to empty, which later hides the title or message and leaves a button
         * showing its layout text.
         */
        fun newInstance(
            title: String = "",
            message: String = "",
            negativeBtnText: String = "",
            positiveBtnText: String = "",
        ) = NormalCustomPopup().apply {
            arguments = Bundle().apply {
                putString(Params.Title, title)
                putString(Params.Message, message)
                putString(Params.NegativeBtnText, negativeBtnText)
                putString(Params.PositiveBtnText, positiveBtnText)
            }
        }
    }

    /**
     * Only the values stored here when onViewCreated runs decide which buttons show, and passing
     * null hides that button; calling this afterwards changes nothing on screen.
     */
    fun setListeners(
        negativeAction: (() -> Unit)? = null,
        positiveAction: (() -> Unit)? = null,
    ) {
        this.negativeAction = negativeAction
        this.positiveAction = positiveAction
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.member_zone_normal_custom_popup, container, false)
        .let {
            NormalPopupBinding.bind(it).also { binding ->
                this.binding = binding
            }.root
        }

    override fun onStart() {
        super.onStart()
        // Update Dialog size to make it smaller
        val width = (resources.displayMetrics.widthPixels * 0.8f).toInt()
        // On a 1080-pixel-wide screen the window becomes 864 pixels wide with its height wrapping
        // the content; the ?. chain skips this when there is no dialog window.
        dialog?.window?.apply {
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.drawable.bg_member_zone_normal_dialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps cannot close the dialog, so the buttons are the only way
        // out. A dialog recreated without its actions has no button, so it can be cancelled.
        isCancelable = negativeAction == null && positiveAction == null
        val title = arguments?.getString(Params.Title, "").orEmpty()
        if (title.isEmpty()) {
            binding.title.isVisible = false
        } else {
            binding.title.isVisible = true
            binding.title.text = title
        }

        val message = arguments?.getString(Params.Message, "").orEmpty()
        if (message.isEmpty()) {
            binding.message.isVisible = false
        } else {
            binding.message.isVisible = true
            binding.message.text = message
        }

        // An empty button text keeps whatever text the layout already has rather than clearing it.
        val negativeBtnText = arguments?.getString(Params.NegativeBtnText, "").orEmpty()
        if (negativeBtnText.isNotEmpty()) {
            binding.negativeBtn.text = negativeBtnText
        }

        val positiveBtnText = arguments?.getString(Params.PositiveBtnText, "").orEmpty()
        if (positiveBtnText.isNotEmpty()) {
            binding.positiveBtn.text = positiveBtnText
        }

        Analytics.getInstance().bindSecondaryButton(binding.negativeBtn)
        Analytics.getInstance().bindPrimaryButton(binding.positiveBtn)

        // The click handler only calls the action and nothing here dismisses the dialog, so an
        // action that should close it must do so itself.
        negativeAction?.let { action ->
            binding.negativeBtn.isVisible = true
            binding.negativeBtn.setOnClickListener { action() }
        } ?: kotlin.run {
            binding.negativeBtn.isVisible = false
        }
        positiveAction?.let { action ->
            binding.positiveBtn.isVisible = true
            binding.positiveBtn.setOnClickListener { action() }
        } ?: kotlin.run {
            binding.positiveBtn.isVisible = false
        }
    }

    /**
     * Argument keys shared by newInstance, which writes them, and onViewCreated, which reads them
     * with an empty default.
     */
    object Params {
        const val Title = "arg_title"
        const val Message = "arg_message"
        const val NegativeBtnText = "negative_btn_text"
        const val PositiveBtnText = "positive_btn_text"
    }
}
