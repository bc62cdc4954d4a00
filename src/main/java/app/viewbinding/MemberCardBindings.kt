/*
 * Holds references to the views of the member card screens and dialogs. Three classes take their
 * views ready-made through the constructor. The rest find their views by id from a root, eagerly,
 * when they are built. Only the bind-card fragment layout is inflated here; the others wrap views
 * inflated elsewhere, through bind factories that just call the constructor. Nothing is shared
 * between instances, so each binding matches the one view tree it was given.
 */
package app.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torlanix.R

// The views of the member card manager's layouts.

class ForgetMemberCardBinding(val root: ConstraintLayout, val cellphone: TextView, val cellphoneTitle: TextView, val memberInfoContainer: LinearLayout, val sendVerifyCode: TextView)

/**
 * Like the classes beside it, this one receives every view already found, so no lookup happens
 * here.
 */
class ForgottenMemberCardBinding(val root: ConstraintLayout, val bindMemberCard: TextView, val bottomArea: ConstraintLayout, val cardList: androidx.recyclerview.widget.RecyclerView, val shadow: View)

class VerifyCodeExpiredBinding(val root: ConstraintLayout, val cancelBtn: TextView, val resendVerifyCodeBtn: TextView, val title: TextView)

/** Layout fragment_member_bind_card. */
class FragmentMemberBindCardBinding(val root: View) {
    /**
     * The lookups run when the binding is built, so an id missing from the layout throws at once.
     */
    val bindMemberCardDescription: TextView = root.findViewById(R.id.bind_member_card_description)
    val memberInfoContainer: LinearLayout = root.findViewById(R.id.member_info_container)
    val memberCardCodeField: EditText = root.findViewById(R.id.member_card_code_field)
    val cardCodeFieldWarning: TextView = root.findViewById(R.id.card_code_field_warning)
    val forgetMemberCardCode: TextView = root.findViewById(R.id.forget_member_card_code)
    val confirmBtn: TextView = root.findViewById(R.id.confirm_btn)

    companion object {
        // Inflates the layout and wraps the result. The parent supplies layout params, and attach
        // decides whether the view is added to it now.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentMemberBindCardBinding(inflater.inflate(R.layout.fragment_member_bind_card, parent, attach))
    }
}

/** Layout member_zone_normal_custom_popup. */
class NormalPopupBinding(val root: View) {
    /**
     * Four views: two texts and two button texts, and all of them must exist in the layout.
     */
    val title: TextView = root.findViewById(R.id.title)
    val message: TextView = root.findViewById(R.id.message)
    val negativeBtn: TextView = root.findViewById(R.id.negative_btn)
    val positiveBtn: TextView = root.findViewById(R.id.positive_btn)

    companion object {
        // The factories only call the constructor, and @JvmStatic lets Java call them statically.
        @JvmStatic fun bind(view: View) = NormalPopupBinding(view)
    }
}

/** Layout member_card_manager_unbind_and_transfer_point_dialog. */
class UnbindPopupBinding(val root: View) {
    /**
     * The message, plus three buttons: unbind, unbind with transfer, and cancel.
     */
    val message: TextView = root.findViewById(R.id.message)
    val unbindBtn: TextView = root.findViewById(R.id.unbind_btn)
    val unbindAndTransferBtn: TextView = root.findViewById(R.id.unbind_and_transfer_btn)
    val cancelBtn: TextView = root.findViewById(R.id.cancel_btn)

    companion object {
        @JvmStatic fun bind(view: View) = UnbindPopupBinding(view)
    }
}

/** Layout member_card_point_transer_item. */
class MemberCardPointTransferItemBinding(val root: View) {
    /**
     * Each transfer row has a radio text, a title and a card image.
     */
    val radioText: TextView = root.findViewById(R.id.radio_text)
    val title: TextView = root.findViewById(R.id.title)
    val cardImage: ImageView = root.findViewById(R.id.card_image)

    companion object {
        @JvmStatic fun bind(view: View) = MemberCardPointTransferItemBinding(view)
    }
}

/** Layout member_card_item. */
class MemberCardItemBinding(val root: View) {
    /**
     * All sixteen views must exist in member_card_item, since each lookup runs at construction.
     */
    val cardContainer: View = root.findViewById(R.id.card_container)
    val memberCardLayout: View = root.findViewById(R.id.member_card_layout)
    val memberSmallCard: ImageView = root.findViewById(R.id.member_small_card)
    val barcodeGroup: View = root.findViewById(R.id.barcode_group)
    val cardTitle: TextView = root.findViewById(R.id.card_title)
    val cardCode: TextView = root.findViewById(R.id.card_code)
    val defaultCardIcon: View = root.findViewById(R.id.default_card_icon)
    val defaultCardText: View = root.findViewById(R.id.default_card_text)
    val delete: View = root.findViewById(R.id.delete)
    val pointTransferLayout: View = root.findViewById(R.id.point_transfer_layout)
    val point: TextView = root.findViewById(R.id.point)
    val pointTransformValue: TextView = root.findViewById(R.id.point_transform_value)
    val pointTransferBtn: TextView = root.findViewById(R.id.point_transfer_btn)
    val pointTransferArrow: TextView = root.findViewById(R.id.point_transfer_arrow)
    val storedValueLayout: View = root.findViewById(R.id.stored_value_layout)
    val storedValue: TextView = root.findViewById(R.id.stored_value)

    companion object {
        @JvmStatic fun bind(view: View) = MemberCardItemBinding(view)
    }
}
