/*
 * Shows an AlertDialog built from the title, message and code in the fragment arguments, with the
 * code set two lines below the message.
 */
package com.torlanix.referee

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.context.StringRes

/** The member's employee referral code, under its title and message. */
class EmployeeReferralCodePopup : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext()).setTitle(args.getString("title"))
            .setMessage(args.getString("message") + "\n\n" + args.getString("code"))
            .setPositiveButton(StringRes.ok, null).create()
    }

    companion object {
        /**
         * The values go through arguments, so they survive when the dialog is recreated.
         */
        fun newInstance(code: String, title: String, message: String) = EmployeeReferralCodePopup().apply { arguments = args(code, title, message) }

        /** The popup's arguments (its route's too, ...args.MemberZoneEmployeeReferralCodeInfo). */
        fun args(code: String, title: String, message: String) = bundleOf("code" to code, "title" to title, "message" to message)
    }
}
