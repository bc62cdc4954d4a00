/*
 * Shows a non-cancelable confirmation for unbinding a member card. Its message is built from a
 * point amount, the card title and the card code, all read from the fragment arguments under the
 * Params keys. Each of the three buttons calls one of the public callback fields at click time, so
 * callers may assign them at any point before a tap. onCreateView keeps the binding that
 * onViewCreated fills, and onStart sizes the window.
 */
package com.torlanix.brivanor.v3.dialog

import analytics.Analytics
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.viewbinding.UnbindPopupBinding
import utils.PointFormatter
import java.math.BigDecimal
import res.R

class UnbindAndTransferPointMemberCardPopup : DialogFragment() {

    var dismissAction: (() -> Unit)? = null
    var confirmAction: (() -> Unit)? = null
    var unbindAction: (() -> Unit)? = null

    lateinit var binding: UnbindPopupBinding

    /**
     * Read from the arguments on each access; a missing title gives an empty string.
     */
    private val cardTitle: String
        get() = arguments?.getString(Params.CardTitle, "").orEmpty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.member_card_manager_unbind_and_transfer_point_dialog,
        container,
        false
    ).let {
        binding = UnbindPopupBinding.bind(it)
        return@let binding.root
    }

    override fun onStart() {
        super.onStart()
        // Update Dialog size to make it smaller
        val width = (resources.displayMetrics.widthPixels * 0.8f).toInt()
        dialog?.window?.apply {
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.drawable.bg_member_zone_normal_dialog)
        }
    }

    /**
     * The suppression covers the untyped getSerializable call used below API 33.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        // The format arguments go in the order point, card title, card code, card title, so the
        // title appears twice; a point value that is missing or not a BigDecimal is shown as zero.
        binding.message.text = view.context.getString(
            R.string.member_card_manager_unbind_and_transfer_point_popup_message,
            PointFormatter.format(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments?.getSerializable(Params.Point, BigDecimal::class.java)
                } else {
                    arguments?.getSerializable(Params.Point) as? BigDecimal
                } ?: BigDecimal.ZERO
            ),
            cardTitle,
            arguments?.getString(Params.CardCode, "").orEmpty(),
            cardTitle,
        )

        Analytics.getInstance().bindSecondaryButton(binding.unbindBtn)
        Analytics.getInstance().bindPrimaryButton(binding.unbindAndTransferBtn)
        Analytics.getInstance().bindSecondaryButton(binding.cancelBtn)

        // Each handler looks up its field when tapped and does nothing if it is null; none of them
        // dismisses the dialog.
        binding.cancelBtn.setOnClickListener {
            dismissAction?.invoke()
        }
        binding.unbindAndTransferBtn.setOnClickListener {
            confirmAction?.invoke()
        }
        // Unbinding without moving the points has its own action.
        binding.unbindBtn.setOnClickListener {
            unbindAction?.invoke()
        }
    }

    object Params {
        const val Point = "arg_point"
        const val CardTitle = "arg_card_title"
        const val CardCode = "arg_card_code"
    }
}
