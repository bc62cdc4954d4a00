/*
 * Shows a dialog that cannot be cancelled, offering a resend-verify-code button and a cancel
 * button. Each button is given an ExpiredPopupClickListener with a different second argument. The
 * window is sized in onStart, once the dialog window exists, to 80 percent of the screen width
 * with wrapped height. Callers can store a callback in onExpiredAction before showing it.
 */
package com.torlanix.brivanor.v3.cardmanager.forgetcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.context.R
import app.viewbinding.VerifyCodeExpiredBinding
import cardmanager.ExpiredPopupClickListener
import analytics.Analytics

@StabilityInferred(parameters = 0)
class VerifyCodeExpiredPopup : DialogFragment() {

    /**
     * Set in onCreateView, so it is unusable before the view is inflated.
     */
    internal lateinit var binding: VerifyCodeExpiredBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.verify_code_expired_popup, container, false)
        val cancelBtn: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.cancel_btn)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.cancel_btn))
        val resendVerifyCodeBtn: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.resend_verify_code_btn)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.resend_verify_code_btn))
        // Each required child is looked up by ID, and a missing one throws with that ID's resource
        // name.
        val title: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.title))
        // The cast needs the layout's root to be a ConstraintLayout.
        binding = VerifyCodeExpiredBinding(rootView as ConstraintLayout, cancelBtn, resendVerifyCodeBtn, title)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // On a screen 1080 pixels wide this gives 864 pixels, and toInt truncates any fraction.
        val width = (resources.displayMetrics.widthPixels * 0.8f).toInt()
        // The window is null when no dialog exists, so both calls are skipped in that case.
        dialog?.window?.apply {
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.drawable.bg_member_zone_normal_dialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not dismiss the dialog, so it closes only through code
        // such as the button listeners.
        isCancelable = false
        Analytics.getInstance().trackDialogView(binding.resendVerifyCodeBtn)
        Analytics.getInstance().trackView(binding.cancelBtn)
        // The two listeners differ only by the second argument, which tells them apart.
        binding.resendVerifyCodeBtn.setOnClickListener(ExpiredPopupClickListener(this, 0))
        binding.cancelBtn.setOnClickListener(ExpiredPopupClickListener(this, 1))
    }

    companion object {
        const val defaultValue = 0
    }

    /**
     * Starts as null until a caller assigns it, and nothing in this class calls it.
     */
    var onExpiredAction: (() -> Unit)? = null
}
