/*
 * View holders for the settings rows. RowHolder binds whichever of title, summary and checkbox its
 * layout has, and the subclasses differ only by layout and by whether they are given the actions.
 * A tap calls click with the row's type, which maps it to one NotifySettingsActions method; types
 * with no action do nothing.
 */
package notifyholder

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.torlanix.R
import notify.settings.NotifySettingsAdapter.NotifySettingsActions
import notify.settings.NotifySettingsBaseAdapter.BaseViewHolder
import notifyitem.NotifyListItem

/** A settings row: its title, summary and check state where its layout has them; a tap runs its row's action. */
open class RowHolder<T : NotifyListItem>(view: View, private val actions: NotifySettingsActions? = null) : BaseViewHolder<T>(view) {
    override fun bind(item: T) {
        // Each view is looked up nullably, so a layout without it simply skips it.
        itemView.findViewById<TextView>(R.id.setting_title)?.text = item.title
        itemView.findViewById<TextView>(R.id.setting_summary)?.run {
            text = item.summary
            // A null summary collapses its line instead of leaving it blank.
            visibility = if (item.summary == null) View.GONE else View.VISIBLE
        }
        itemView.findViewById<CompoundButton>(R.id.setting_checkbox)?.isChecked = item.checked
        // Holders without actions get no listener; the listener is set on every bind, so a
        // recycled row taps with its new type.
        if (actions != null) itemView.setOnClickListener { actions.click(item.type) }
    }
}

/**
 * Never given actions, so section rows ignore taps.
 */
class SectionViewHolder<T : NotifyListItem>(view: View) : RowHolder<T>(view)

class DividerViewHolder(view: View) : BaseViewHolder<NotifyListItem>(view)

class EmailCheckboxViewHolder<T : NotifyListItem>(view: View, actions: NotifySettingsActions?) : RowHolder<T>(view, actions)

class SmsCheckboxViewHolder<T : NotifyListItem>(view: View, actions: NotifySettingsActions?) : RowHolder<T>(view, actions)

class TwoLineFunctionViewHolder<T : NotifyListItem>(view: View, actions: NotifySettingsActions?) : RowHolder<T>(view, actions)

class SingleLineFunctionViewHolder<T : NotifyListItem>(view: View, actions: NotifySettingsActions?) : RowHolder<T>(view, actions)

class EmailLanguageViewHolder<T : NotifyListItem>(view: View, actions: NotifySettingsActions?) : RowHolder<T>(view, actions)

/** The e-mail page row: a link, so its checkbox is hidden. */
class EmailPageViewHolder<T : NotifyListItem>(view: View, actions: NotifySettingsActions?) : RowHolder<T>(view, actions) {
    override fun bind(item: T) {
        super.bind(item)
        // Looked up without a null check, so this layout must contain the checkbox.
        itemView.findViewById<View>(R.id.setting_checkbox).visibility = View.GONE
    }
}

/** The action of each clickable row type (NotifySettingsAdapter's codes; 14 has none). */
private fun NotifySettingsActions.click(type: Int) = when (type) {
    // Types 0, 6, 10, 11 and 14 fall to else; for example, type 8 calls onSmsPromotionClick,
    // matching the repository's EdmSMS row.
    1 -> onPromotionEmailClick()
    2 -> onPriceDropEmailClick()
    3 -> onTradesOrderEmailClick()
    4 -> onMemberEmailClick()
    5 -> onImportantNoticeEmailClick()
    7 -> onSmsSystemClick()
    8 -> onSmsPromotionClick()
    9 -> onSmsOtherClick()
    12 -> onLoginClick()
    13 -> onReferralInviteClick()
    15 -> onBindManClick()
    16 -> onAboutClick()
    17 -> onLogoutClick()
    18 -> onMemberClick()
    19 -> onPrivacyClick()
    20 -> onEmailPageClick()
    21 -> onEmailLanguageClick()
    22 -> onDebugClick()
    else -> Unit
}
