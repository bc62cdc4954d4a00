package databinding

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of layout fragment_forget_member_card_verify_code. */
class FragmentForgetMemberCardVerifyCodeBinding(
    val root: ConstraintLayout, val allVerifyDisable: TextView, val cellphone: TextView, val cellphoneTitle: TextView, val divider: View,
    val moreVerifyCodeActionLayout: ConstraintLayout, val nextStepBtn: TextView, val progressbar: ProgressBar, val resendVerifyCodeBtn: TextView,
    val smsCountdownTimer: TextView, val smsNotReceiveBtn: TextView, val verifyCodeByVoiceBtn: TextView, val verifyCodeCountdownTimer: TextView,
    val verifyCodeField: EditText, val verifyCodeFieldWarning: TextView, val verifyCodeTitle: TextView,
)
