/*
 * Header block for the member settings card. It is a RelativeLayout that inflates its own layout
 * as children, paints a white background and sets horizontal padding. Its four TextView properties
 * are bound by id through ViewFinder, and HintViewObserver writes to two of them.
 */
package brivanor.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import app.context.ColorRes
import app.context.IdRes
import app.context.LayoutRes
import views.ViewFinder
import app.display.DensityUtils

@StabilityInferred(parameters = 0)
class MemberSettingHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val locationMemberBelowText: TextView by ViewFinder.bindView<TextView>(this, IdRes.member_has_locationmember_below_text)
    val registrationFlowTitle: TextView by ViewFinder.bindView<TextView>(this, IdRes.registration_flow_text)
    val mWrittenInfoAlone: TextView by ViewFinder.bindView<TextView>(this, IdRes.member_writen_info_alone)
    val hasLocationMemberText: TextView by ViewFinder.bindView<TextView>(this, IdRes.member_has_locationmember)

    init {
        LayoutInflater.from(context).inflate(LayoutRes.membercard_settingcard_header, this, true)
        setBackgroundColor(context.getColor(ColorRes.cms_color_white))
        // Padding is applied only to the left and right, with none at the top or bottom. For
        // example, at density 2.0, 16dp becomes 32px.
        val padding = DensityUtils.dpToPx(16F, resources.displayMetrics)
        setPadding(padding, 0, padding, 0)
    }
}
