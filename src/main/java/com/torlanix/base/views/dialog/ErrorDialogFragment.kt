/*
 * Builds an alert dialog once from its arguments and clickListener; a missing argument leaves that
 * title or message empty.
 */
package com.torlanix.base.views.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import commonres.CommonStringIds

/** An error notice: "title" and "message" from its arguments and an OK button that calls clickListener. */
class ErrorDialogFragment : DialogFragment() {
    /**
     * Read only in onCreateDialog, so set it before showing; it isn't kept when the fragment is
     * recreated, and with null the OK button just dismisses.
     */
    var clickListener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(arguments?.getString("title"))
        .setMessage(arguments?.getString("message"))
        .setPositiveButton(CommonStringIds.ok, clickListener)
        .create()
}
