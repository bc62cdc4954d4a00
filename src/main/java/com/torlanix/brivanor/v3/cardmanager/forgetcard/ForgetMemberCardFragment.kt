/*
 * Builds the first screen of the forgotten member card flow. It shows the member's cellphone and
 * one row per entry of the ForgetCardCode operation's info rows, and it keeps the send-verify-code
 * button disabled at the start. It then observes three ForgetCardViewModel streams through
 * ForgetCardObserver and starts loadTask(false). Both view models are activity-scoped, so this
 * screen and the bind screen share one ForgetCardViewModel. The observers can call back into
 * dialPhone and showResultPopup, and a successful popup confirmation leads on to submit().
 */
package com.torlanix.brivanor.v3.cardmanager.forgetcard

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.context.R
import app.viewbinding.ForgetMemberCardBinding
import cardmanager.ForgetCardObserver
import cardmanager.ForgetCardResult
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.data.model.brivanor.MembershipCardOperationType
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup
import kotlinx.coroutines.launch
import membercard.manager.ActionBarHost
import membercard.manager.CardRowView
import membercard.manager.MemberBindCardViewModel
import util.DensityUtils

@StabilityInferred(parameters = 0)
class ForgetMemberCardFragment : ActionBarFragment() {

    /**
     * Set in onCreateView, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ForgetMemberCardBinding

    /**
     * Scoped to the activity, so every fragment of that activity that asks for this type gets the
     * same instance.
     */
    private val memberCardViewModel: MemberBindCardViewModel by activityViewModels()
    private val forgetCardViewModel: ForgetCardViewModel by activityViewModels()

    /**
     * Read again from the view model on each access, so it always reflects the current cardInfo
     * rather than a copy.
     */
    val cardCode: String get() = forgetCardViewModel.cardInfo.cardCode

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_forget_member_card, container, false)
        // Each required child is looked up by ID, and a missing one throws with the resource name
        // of that ID.
        val cellphone: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.cellphone)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.cellphone))
        val cellphoneTitle: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.cellphone_title)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.cellphone_title))
        val memberInfoContainer: LinearLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.member_info_container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.member_info_container))
        val sendVerifyCode: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.send_verify_code)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.send_verify_code))
        // The cast needs the layout's root to be a ConstraintLayout, or it throws
        // ClassCastException.
        binding = ForgetMemberCardBinding(rootView as ConstraintLayout, cellphone, cellphoneTitle, memberInfoContainer, sendVerifyCode)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = requireActivity()
        // The title is set and refreshed only when the host activity implements ActionBarHost;
        // otherwise the action bar is left untouched.
        if (host is ActionBarHost) {
            setActionBarTitle(requireContext().getString(R.string.forget_member_card_title))
            host.refreshActionBar()
        }
        binding.sendVerifyCode.apply {
            // The button starts disabled with a flat rounded background, and nothing in this
            // method enables it.
            isEnabled = false
            setTextColor(Color.WHITE)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.parseColor("#DDDDDD"))
                // Converts 5dp to pixels for the current screen density, so the corner radius
                // looks the same on every density.
                cornerRadius = DensityUtils.dpToPx(5f, resources.displayMetrics)
            }
        }
        val operationInfo = memberCardViewModel.findCardOperation(MembershipCardOperationType.ForgetCardCode)
        // With no ForgetCardCode operation info, the cellphone and rows stay as inflated.
        operationInfo?.let { info ->
            binding.cellphone.text = info.cellphone
            val list = info.infoRows
            if (list.isEmpty()) {
                binding.memberInfoContainer.visibility = View.GONE
            } else {
                binding.memberInfoContainer.visibility = View.VISIBLE
                // Clears any children already in the container, so only the rows built from info
                // appear.
                binding.memberInfoContainer.removeAllViews()
                // Rows are added in list order. With one row, index 0 is also the last index, but
                // the index != 0 test keeps its divider. With three rows, only index 2 hides its
                // divider.
                list.forEachIndexed { index, item ->
                    val row = CardRowView(requireContext()).apply {
                        setContent(item.title, item.content)
                        // The last row of a multi-row list has no divider
                        if (index != 0 && index == list.size - 1) {
                            hideDivider()
                        }
                    }
                    binding.memberInfoContainer.addView(row)
                }
            }
        }
        // The second argument selects which event the observer handles
        forgetCardViewModel.result.observe(viewLifecycleOwner, ForgetCardObserver(this, 0))
        forgetCardViewModel.resultEvent.observe(viewLifecycleOwner, ForgetCardObserver(this, 1))
        forgetCardViewModel.expiredEvent.observe(viewLifecycleOwner, ForgetCardObserver(this, 2))
        // Runs in the view model's scope, so the load is not cancelled when this fragment's view
        // is destroyed. The observers above use viewLifecycleOwner, so they stop receiving updates
        // once the view is gone.
        forgetCardViewModel.viewModelScope.launch {
            forgetCardViewModel.loadTask(false)
        }
    }

    /**
     * A number that already contains "tel:" anywhere is parsed as it is. Any other number is
     * prefixed, so "0212345678" becomes "tel:0212345678". This opens the dialer without placing
     * the call.
     */
    fun dialPhone(phoneNumber: String) {
        val context = requireContext()
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = if (phoneNumber.contains("tel:")) {
                Uri.parse(phoneNumber)
            } else {
                Uri.parse("tel:$phoneNumber")
            }
        }
        // Checks for an activity that can handle the intent before starting it, so a device
        // without a dialer gets a toast instead of an ActivityNotFoundException.
        if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent)
        } else {
            val textNoDialingFunctionMsg = context.getString(common.R.string.no_dialing_function_message)
            Toast.makeText(context.applicationContext, textNoDialingFunctionMsg, Toast.LENGTH_LONG).show()
        }
    }

    fun showResultPopup(result: ForgetCardResult) {
        // A null message falls back to the system-busy string, so the popup always has text.
        val msg = result.message ?: requireContext().getString(R.string.alert_system_busy)
        val title = ""
        val negativeBtnText = ""
        val positiveBtnText = ""
        val popup = NormalCustomPopup()
        popup.arguments = Bundle().apply {
            putString("arg_title", title)
            putString("arg_message", msg)
            putString("negative_btn_text", negativeBtnText)
            putString("positive_btn_text", positiveBtnText)
        }
        popup.setListeners(
            positiveAction = {
                if (result.success) {
                    popup.dismiss()
                    forgetCardViewModel.submit()
                } else {
                    popup.dismiss()
                }
            }
        )
        // Shown on the parent fragment manager under a fixed tag.
        popup.show(parentFragmentManager, "NormalCustomDialog")
    }

    companion object {
        const val defaultValue = 0
    }
}
