/*
 * Shows a dialog with the member's barcode image, an optional member code and action buttons,
 * shaped by fragment arguments and session flags. onCreate reads the arguments, onCreateView
 * inflates the layout and wires the buttons, and onViewCreated fills texts, images and styles and
 * subscribes to the view model's two live data streams. Every view lookup is lazy and reads root,
 * so none can be used before onCreateView assigns it. Callers set barcodeBitmap and
 * dismissListener directly, and the dismiss listener is told both when the dialog starts and when
 * it is dismissed.
 */
package com.torlanix.brivanor.barcode.membarcode

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope

import theme.DialogStyles

import e8.DismissCallback
import e8.MemberBarCodeHandler

import g8.MemberBarCodeClickListener
import g8.MemberBarCodeObserver
import g8.MemberBarCodeRepository
import g8.MemberBarCodeViewModel
import g8.MemberBarCodeViewModelFactory

import h2.AppSession
import h2.BrivaNorType

import kotlinx.coroutines.launch

import o4.Analytics
import o4.DensityUtils

import theme.ThemeManager

import om.ApiClient

import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes

@StabilityInferred(parameters = 0)
class MemberBarCodeDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; each lazy view below reads it, so touching one earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var root: View
    lateinit var positiveText: String
    lateinit var memberCode: CharSequence
    var clickHandler: MemberBarCodeHandler? = null
    var dismissListener: DismissCallback? = null

    private val bgTopView: ViewGroup by lazy { root.findViewById(IdRes.bg_top_view) }
    val memberCodeText: TextView by lazy { root.findViewById(IdRes.member_code_text) }
    val positiveButton: TextView by lazy { root.findViewById(IdRes.member_card_dialog_positive_btn) }
    private val negativeButton: TextView by lazy { root.findViewById(IdRes.member_card_dialog_negative_btn) }
    val managerEntry: TextView by lazy { root.findViewById(IdRes.member_card_manager_entry) }
    private val logoImage: ImageView by lazy { root.findViewById(IdRes.logo_img) }
    private val memberCodeImage: ImageView by lazy { root.findViewById(IdRes.member_code_img) }
    private val memberCodeTitle: TextView by lazy { root.findViewById(IdRes.member_code_title) }
    private val progressBar: ProgressBar by lazy { root.findViewById(IdRes.progressBar) }
    /**
     * Read only in onViewCreated, so it must be set before the view is created; a null value
     * leaves the barcode image empty.
     */
    var barcodeBitmap: Bitmap? = null

    /**
     * The factory lambda runs on first access of viewModel and builds the repository from the
     * fragment's context at that moment.
     */
    val viewModel: MemberBarCodeViewModel by viewModels {
        MemberBarCodeViewModelFactory(MemberBarCodeRepository(ApiClient(context)))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Both values fall back to an empty string when the arguments or the key are missing, so
        // the lateinit fields are always set after onCreate.
        positiveText = arguments?.getString("com.torlanix.extra.positive.text") ?: ""
        memberCode = arguments?.getCharSequence("com.torlanix.extra.member.code") ?: ""

        setStyle(STYLE_NO_FRAME, DialogStyles.CustomDialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(LayoutRes.dialog_member_barcode_view, container, false)

        // The positive button is shown and clickable only for the Tw type; for any other type it
        // is hidden and gets no listener.
        if (BrivaNorType.from(AppSession.getBrivaNorTypeName()) != BrivaNorType.Tw) {
            positiveButton.isVisible = false
        } else {
            // Each button gets its own listener instance with a distinct index: 0 for positive, 1
            // for negative, 2 for the manager entry.
            positiveButton.setOnClickListener(MemberBarCodeClickListener(this, 0))
        }
        negativeButton.setOnClickListener(MemberBarCodeClickListener(this, 1))
        managerEntry.setOnClickListener(MemberBarCodeClickListener(this, 2))

        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        dismissListener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        val width = resources.displayMetrics.widthPixels
        // The dialog takes 90% of the screen width, truncated: a 1080 px screen gives 972 px, with
        // height wrapping the content.
        dialog?.window?.setLayout((width * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Runs on every onStart, so the listener can hear this again when the fragment restarts,
        // not only on first display.
        dismissListener?.onShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are bound to the fragment's lifecycle, with index 0 for barcode data and
        // 1 for member card data.
        viewModel.barcodeData.observe(this, MemberBarCodeObserver(this, 0))
        viewModel.memberCardData.observe(this, MemberBarCodeObserver(this, 1))

        // An empty code, including the default from a missing argument, hides the text view
        // instead of showing a blank line.
        if (memberCode.isEmpty()) {
            memberCodeText.isVisible = false
        } else {
            memberCodeText.isVisible = true
            memberCodeText.text = memberCode
        }

        positiveButton.text = positiveText
        memberCodeTitle.text = if (AppSession.isMemberCardManagerEnabled()) {
            requireContext().getString(StringRes.bar_code_member_card_manager_title)
        } else {
            requireContext().getString(StringRes.bar_code_title)
        }

        val showMemberCardManager = arguments?.getBoolean(
            "com.torlanix.extra.should.show_member_card_manager",
            false
        ) ?: false

        // The entry needs both the argument and the session flag; a missing argument counts as
        // false.
        if (showMemberCardManager && AppSession.isMemberCardManagerEnabled()) {
            managerEntry.isVisible = true
            Analytics.getInstance().applyStyle(managerEntry)
        } else {
            managerEntry.isVisible = false
        }

        Analytics.getInstance().applyStyle(positiveButton)
        Analytics.getInstance().applyIconStyle(negativeButton)

        memberCodeImage.setImageBitmap(barcodeBitmap)
        logoImage.setImageDrawable(ThemeManager.getInstance().backgroundDrawable)

        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(Analytics.getInstance().themeColor)
        val dp8 = DensityUtils.dpToPx(8f, context?.resources?.displayMetrics).toFloat()
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // top two corners are rounded by 8 dp and the bottom stays square.
        backgroundDrawable.cornerRadii =
            floatArrayOf(dp8, dp8, dp8, dp8, 0f, 0f, 0f, 0f)
        bgTopView.background = backgroundDrawable
        // The refresh runs only when the hint setting is on and the manager is off, inside the
        // view model's scope and without a loading hint.
        if (AppSession.memberSettings.isMemberCardManagerHintEnabled &&
            !AppSession.isMemberCardManagerEnabled()
        ) {
            viewModel.viewModelScope.launch {
                viewModel.refreshMemberCode(showLoadingHint = false)
            }
        }
    }
}
