/*
 * Drives one step of a forget-card flow in which the user types a code sent to the cellphone shown
 * on screen. onCreateView builds the view binding by hand, and every later method depends on that
 * binding already existing. onViewCreated fills in the number from MemberBindCardViewModel, hides
 * the voice option in the My zone, starts the first countdown, and connects the click listeners
 * and LiveData observers to ForgetCardViewModel. While a countdown runs, the resend and voice
 * buttons stay disabled. When it ends, each button is re-enabled only if its flag allows it. When
 * both flags are false, showFallbackView reveals a fallback notice.
 */
package com.torlanix.brivanor.v3.cardmanager.forgetcard

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.data.model.brivanor.MembershipCardOperationType
import session.AppSession
import h2.BrivaNorType as MemberZoneType
import databinding.FragmentForgetMemberCardVerifyCodeBinding
import app.dialog.ToastUtils
import membercard.manager.ActionBarHost
import membercard.manager.MemberBindCardViewModel
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import app.display.DensityUtils
import app.theme.ThemeHelper
import verifycode.CountDownHelper
import verifycode.VerifyCodeClickListener
import verifycode.VerifyCodeFinishListener
import verifycode.VerifyCodeObserver
import verifycode.VerifyCodeTextWatcher
import verifycode.VerifyCodeTickListener

class VerifyCodeFragment : ActionBarFragment() {

    /**
     * Assigned only in onCreateView. Any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentForgetMemberCardVerifyCodeBinding

    /**
     * Scoped to the activity's store. It is used only to look up the ForgetCardCode card
     * operation, which supplies the cellphone number.
     */
    private val memberBindCardViewModel: MemberBindCardViewModel by createViewModelLazy(
        MemberBindCardViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Scoped to the activity's store like the flow's other steps, so the three share one state.
     */
    val forgetCardViewModel: ForgetCardViewModel by createViewModelLazy(
        ForgetCardViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Created on first use, one per fragment instance. onDestroyView cancels its countDownTimer.
     */
    val countDownHelper: CountDownHelper by lazy { CountDownHelper() }

    /**
     * When a countdown finishes, these flags decide whether the resend and voice buttons come
     * back. A false flag leaves its button disabled and grey.
     */
    var resendEnabled = true
    var voiceEnabled = true
    var verifyType = VerifyType.SMS

    /**
     * Only ever shows the notice and never hides it. If either flag is still true, nothing
     * happens.
     */
    fun showFallbackView() {
        if (!resendEnabled && !voiceEnabled) {
            binding.allVerifyDisable.visibility = View.VISIBLE
        }
    }

    /**
     * The title is formatted with whatever text the cellphone view currently holds. Confirming is
     * handled by a VoiceCodeConfirmListener bound to this fragment.
     */
    fun showVoiceCodeDialog() {
        val context = requireContext()
        ToastUtils.showDialog(
            context,
            requireContext().getString(
                StringRes.forget_member_card_verify_code_by_voice_popup_title,
                binding.cellphone.text
            ),
            requireContext().getString(StringRes.forget_member_card_verify_code_by_voice_popup_message),
            com.facebook.login.VoiceCodeConfirmListener(this)
        )
    }

    /**
     * Uses smsCountdownTimer, not the verifyCodeCountdownTimer used by the first countdown in
     * onViewCreated. Both buttons are disabled up front, and the finish callback re-enables only
     * the flagged ones.
     */
    fun startCountDown() {
        binding.smsCountdownTimer.visibility = View.VISIBLE
        disableVerifyButton(binding.resendVerifyCodeBtn)
        disableVerifyButton(binding.verifyCodeByVoiceBtn)
        countDownHelper.start({ countText ->
            binding.smsCountdownTimer.text = requireContext().getString(
                StringRes.forget_member_card_verify_code_still_not_receive_count_down,
                countText
            )
        }, {
            binding.smsCountdownTimer.visibility = View.GONE
            if (resendEnabled) {
                enableVerifyButton(binding.resendVerifyCodeBtn)
            }
            if (voiceEnabled) {
                enableVerifyButton(binding.verifyCodeByVoiceBtn)
            }
        })
    }

    /**
     * Installs a new grey rounded rectangle as the background, with a corner radius of 5dp
     * converted to pixels. It does not restore any background the layout defined.
     */
    fun disableVerifyButton(textView: TextView) {
        textView.isEnabled = false
        textView.setTextColor(Color.WHITE)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(Color.parseColor("#DDDDDD"))
        gradientDrawable.cornerRadius = DensityUtils.dpToPx(5.0f, textView.resources.displayMetrics).toFloat()
        textView.background = gradientDrawable
    }

    /**
     * Styling comes back only through ThemeHelper's secondary button style.
     */
    fun enableVerifyButton(textView: TextView) {
        textView.isEnabled = true
        ThemeHelper.getInstance().styleSecondaryButton(textView)
    }

    /**
     * Each lookup first stores its id in id and then exits run on null. When the function reaches
     * the throw, id therefore names the first missing view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutRes.fragment_forget_member_card_verify_code, container, false)
        // Binds every required child view; the id of the first missing one is reported below
        var id = IdRes.all_verify_disable
        run {
            val allVerifyDisable = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = IdRes.cellphone
            // Example: if cellphone exists but cellphone_title does not, run exits here with id
            // equal to IdRes.cellphone_title. The exception message then carries that resource's
            // name.
            val cellphone = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = IdRes.cellphone_title
            val cellphoneTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = IdRes.divider
            val divider = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = IdRes.more_verify_code_action_layout
            val moreVerifyCodeActionLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = IdRes.next_step_btn
            val nextStepBtn = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = IdRes.progressbar
            val progressbar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = IdRes.resend_verify_code_btn
            val resendVerifyCodeBtn = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = IdRes.sms_countdown_timer
            val smsCountdownTimer = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = IdRes.sms_not_receive_btn
            val smsNotReceiveBtn = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = IdRes.verify_code_by_voice_btn
            val verifyCodeByVoiceBtn = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = IdRes.verify_code_countdown_timer
            val verifyCodeCountdownTimer = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = IdRes.verify_code_field
            val verifyCodeField = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = IdRes.verify_code_field_warning
            val verifyCodeFieldWarning = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = IdRes.verify_code_title
            val verifyCodeTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // The cast throws ClassCastException if the inflated layout's root is not a
            // ConstraintLayout.
            val root = view as ConstraintLayout
            binding = FragmentForgetMemberCardVerifyCodeBinding(
                root, allVerifyDisable, cellphone, cellphoneTitle, divider,
                moreVerifyCodeActionLayout, nextStepBtn, progressbar, resendVerifyCodeBtn,
                smsCountdownTimer, smsNotReceiveBtn, verifyCodeByVoiceBtn, verifyCodeCountdownTimer,
                verifyCodeField, verifyCodeFieldWarning, verifyCodeTitle
            )
            // Because run is inline, this returns from onCreateView itself. The code below runs
            // only after an early return@run.
            return root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Stops tick and finish callbacks once the view is gone, because they call
        // requireContext and touch binding.
        countDownHelper.countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = requireActivity()
        // The title is set only when the hosting activity implements ActionBarHost.
        if (host is ActionBarHost) {
            setActionBarTitle(requireContext().getString(StringRes.forget_member_card_title))
            host.refreshActionBar()
        }
        val cardOperationInfo = memberBindCardViewModel.findCardOperation(MembershipCardOperationType.ForgetCardCode)
        // With no ForgetCardCode operation recorded, the cellphone view keeps its text from the
        // layout.
        if (cardOperationInfo != null) {
            binding.cellphone.text = cardOperationInfo.cellphone
        }
        // In the My zone, voiceEnabled is cleared as well as the button being hidden. This stops
        // countdown finishes from re-enabling the button, and the fallback then depends on
        // resendEnabled alone.
        if (MemberZoneType.from(AppSession.FeatureFlagsCompanion.getBrivaNorTypeName()) == MemberZoneType.My) {
            binding.verifyCodeByVoiceBtn.visibility = View.GONE
            voiceEnabled = false
        } else {
            enableVerifyButton(binding.verifyCodeByVoiceBtn)
        }
        // The buttons start out enabled here. The countdown that follows may disable them again
        // through its listeners.
        val nextStepBtn = binding.nextStepBtn
        nextStepBtn.isEnabled = true
        ThemeHelper.getInstance().stylePrimaryButton(nextStepBtn)
        enableVerifyButton(binding.resendVerifyCodeBtn)
        binding.verifyCodeCountdownTimer.visibility = View.VISIBLE
        // The tick and finish behaviour of this first countdown lives in the listener objects,
        // which both receive this fragment.
        countDownHelper.start(VerifyCodeTickListener(this), VerifyCodeFinishListener(this))
        // One listener class serves all four buttons. The integer argument, 0 to 3, tells it which
        // button was clicked.
        binding.nextStepBtn.setOnClickListener(VerifyCodeClickListener(this, 0))
        binding.smsNotReceiveBtn.setOnClickListener(VerifyCodeClickListener(this, 1))
        binding.resendVerifyCodeBtn.setOnClickListener(VerifyCodeClickListener(this, 2))
        binding.verifyCodeByVoiceBtn.setOnClickListener(VerifyCodeClickListener(this, 3))
        binding.verifyCodeField.addTextChangedListener(VerifyCodeTextWatcher(this))
        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed. The index, 0 to 4, tells the shared observer class which LiveData is
        // reporting.
        forgetCardViewModel.verifyResult.observe(viewLifecycleOwner, VerifyCodeObserver(this, 0))
        forgetCardViewModel.smsEvent.observe(viewLifecycleOwner, VerifyCodeObserver(this, 1))
        forgetCardViewModel.voiceEvent.observe(viewLifecycleOwner, VerifyCodeObserver(this, 2))
        forgetCardViewModel.errorEvent.observe(viewLifecycleOwner, VerifyCodeObserver(this, 3))
        forgetCardViewModel.loadingState.observe(viewLifecycleOwner, VerifyCodeObserver(this, 4))
    }

    /**
     * Names the two channels a code can arrive through. verifyType starts as SMS.
     */
    enum class VerifyType {
        SMS,
        Voice
    }
}
