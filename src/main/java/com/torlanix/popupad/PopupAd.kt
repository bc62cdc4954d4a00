/*
 * Shows a popup ad as a full-screen dialog with a transparent background, driven by a
 * PopupAdViewModel shared with the host activity. onCreateView inflates and binds the layout, and
 * onViewCreated sends clicks on the root, title and description to tryOpenAd and clicks on the
 * first image to tryClose. onStart subscribes to the model's LiveData, passes the PopupAdWrapper
 * from the arguments to init and starts either manual or countdown mode. The click handlers and
 * tracking read viewModel.popupAdWrapper, so they rely on init having run in onStart. onPause
 * calls release and onResume calls recover on the same model.
 */
package com.torlanix.popupad

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

import base.R

import app.viewbinding.DialogFragmentMainPageAdBinding

import livedata.triggerClick

import popup.PopupAdViewModel

import tracking.AnalyticsTracker

class PopupAd : DialogFragment() {

    /**
     * Because the model is scoped to the activity, its state outlives this dialog's view, which is
     * why onStart checks for existing observers before subscribing again.
     */
    private val viewModel: PopupAdViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; reading binding any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: DialogFragmentMainPageAdBinding
    private val binding: DialogFragmentMainPageAdBinding get() = _binding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Transparent dialog background
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here because the dialog window attaches it
        // itself.
        val layoutRoot = inflater.inflate(R.layout.dialog_fragment_main_page_ad, container, false)

        _binding = DialogFragmentMainPageAdBinding.bind(layoutRoot)

        return binding.root
    }

    /**
     * Pairs with recover in onResume, so each pause of the dialog is matched by a resume call on
     * the model.
     */
    override fun onPause() {
        super.onPause()
        viewModel.release()
    }

    override fun onResume() {
        super.onResume()

        viewModel.recover()
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()

        // Make dialog full screen
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A start after a stop finds this view already observed and the model running.
        if (viewModel.closeObservable.hasObservers()) return

        // observe livedata
        viewModel.imageUrl.observe(viewLifecycleOwner) {
            binding.categoryTitle.setImageURI(Uri.parse(it))
        }
        // Manual and countdown modes are mutually exclusive: one shows firstImage, which is the
        // close target, and the other shows the countdown, so the user cannot close the ad while
        // the countdown is visible.
        viewModel.manualTriggered.observe(viewLifecycleOwner) {
            binding.firstImage.visibility = View.VISIBLE
            binding.countdownLayout.visibility = View.GONE
        }
        viewModel.countDownTriggered.observe(viewLifecycleOwner) {
            binding.firstImage.visibility = View.GONE
            binding.countdownLayout.visibility = View.VISIBLE
        }
        viewModel.countDownText.observe(viewLifecycleOwner) {
            binding.countdownTime.text = it.toString()
        }
        viewModel.durationText.observe(viewLifecycleOwner) {
            binding.categoryDescription.text = it.toString()
        }
        // Besides closing the dialog, this observer is the marker that the guard above checks.
        viewModel.closeObservable.observe(viewLifecycleOwner) {
            dismiss()
        }

        // get extra data
        val arguments = arguments ?: return dismiss()
        val data = arguments.getParcelable<PopupAdWrapper>(ARG_POPUP_AD_DATA) ?: return dismiss()

        viewModel.init(data)

        // fromValue maps the raw displayType, and any other result leaves both views with their
        // layout defaults.
        when (PopupAdDisplayType.fromValue(data.displayType)) {
            PopupAdDisplayType.Manual -> {
                viewModel.manualTriggered.triggerClick()
            }

            PopupAdDisplayType.CountDown -> {
                viewModel.countDownTriggered.triggerClick()
            }

            else -> {
                // do nothing
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setOnClickListener {
            viewModel.tryOpenAd(it)

            // The ad name is formatted into the string resource to form the click action.
            sendTrackingEvent(getString(R.string.fa_popup_ad_click, viewModel.popupAdWrapper.adName))
        }

        binding.firstImage.setOnClickListener {
            viewModel.tryClose()

            trackCloseClick()
        }

        binding.categoryDescription.setOnClickListener {
            viewModel.tryOpenAd(it)
        }

        binding.categoryTitle.setOnClickListener {
            viewModel.tryOpenAd(it)
        }
    }

    /**
     * If the fragment is detached, context is null and a null action is passed on.
     */
    private fun trackCloseClick() {
        sendTrackingEvent(
            context?.getString(
                R.string.fa_popup_ad_close, viewModel.popupAdWrapper.adName
            )
        )
    }

    companion object {
        private const val ARG_POPUP_AD_DATA: String = "arg_popup_ad_data"
    }

    /**
     * The event is sent with the popup-ad category, the ad title, the action, the home screen
     * label, a null value and the wrapper's analytics label.
     */
    private fun sendTrackingEvent(action: String?) {
        AnalyticsTracker.getInstance().trackEvent(
            context?.getString(
                R.string.fa_popup_ad
            ),
            viewModel.popupAdWrapper.title,
            action,
            context?.getString(R.string.fa_home),
            null,
            viewModel.popupAdWrapper.analyticsLabel
        )
    }
}
