/*
 * A bottom-sheet fragment whose dialog is NyBottomSheetDialog and whose content comes from the
 * subclass's onCreateContentView, so callers can restyle the sheet's container through
 * bottomSheetDialog.
 */
package com.torlanix.base.views.custom

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet showing the view onCreateContentView makes. */
abstract class NyBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Null until onCreateDialog has run, or when the dialog is of some other type.
     */
    val bottomSheetDialog get() = dialog as? NyBottomSheetDialog

    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    /**
     * Built with the fragment's theme, so styling set on the fragment applies to the sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = NyBottomSheetDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        onCreateContentView(inflater, container, savedInstanceState)

    class NyBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        /** Draws the sheet on [drawableRes], e.g. a shape with rounded top corners. */
        fun setContainerBackground(@DrawableRes drawableRes: Int) {
            // The sheet's container is Material's design_bottom_sheet view; if it isn't found, the
            // ?. call skips the background change.
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(drawableRes)
        }
    }
}
