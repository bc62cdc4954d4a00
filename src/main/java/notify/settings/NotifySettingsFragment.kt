package notify.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ToastUtils
import com.torlanix.R
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import notifyitem.NotifyListItem
import web.WebLauncher

/** The notification settings screen: e-mail and SMS opt-ins the shop offers, and the e-mail page. */
class NotifySettingsFragment : RetrofitActionBarFragment(), NotifySettingsView, NotifySettingsAdapter.NotifySettingsActions {
    private lateinit var presenter: NotifySettingsPresenter
    private lateinit var progress: View
    private val adapter = NotifySettingsAdapter().also { it.listener = this }

    /** The row types of what the shop offers. */
    private val offered = HashSet<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.notify_settings, container, false)
        progress = v.findViewById(R.id.notify_settings_progress)
        v.findViewById<RecyclerView>(R.id.notify_settings_list).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        presenter = NotifySettingsPresenter(this, NotifyProfileModel(NotifySettingsConfig(requireContext(), NotifyPreferences(requireContext()))))
        addDisposable(presenter.load())
        return v
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(R.string.notify_settings_title)
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    override fun showEmailSwitches() {
        offered += listOf(0, 20)
    }

    override fun showPromotionItems() {
        offered += 1
    }

    override fun showPriceDrop() {
        offered += 2
    }

    override fun showTradesOrder() {
        offered += 3
    }

    override fun showSmsOption() {
        offered += listOf(6, 8)
    }

    override fun refreshSettings() = presenter.loadItems()

    override fun showItems(items: List<NotifyListItem>) {
        adapter.items = items.filter { it.type in offered }
        adapter.notifyDataSetChanged()
    }

    override fun showSettingsSaved() = ToastUtils.showToast(requireContext(), getString(R.string.notify_settings_saved))

    override fun showError() = ToastUtils.showToast(requireContext(), getString(R.string.notify_settings_error))

    override fun onPromotionEmailClick() = addDisposable(presenter.toggle("pref_email_promotion"))

    override fun onPriceDropEmailClick() = addDisposable(presenter.toggle("pref_email_price_drop"))

    override fun onTradesOrderEmailClick() = addDisposable(presenter.toggle("pref_email_trades_order"))

    override fun onSmsPromotionClick() = addDisposable(presenter.toggle("pref_sms_promote"))

    override fun onEmailPageClick() {
        presenter.model.returnCode?.Data?.EmailPageUrl?.let { WebLauncher.openUrl(requireContext(), it, false) }
    }

    // Rows this screen doesn't list (language, referee, account functions, other opt-ins).
    override fun showLanguage(language: String) {}
    override fun showNewReferee() {}
    override fun hideNewReferee() {}
    override fun showBindMan() {}
    override fun hideBindMan() {}
    override fun setLoginEnabled(isNewReferee: Boolean) {}
    override fun showStoreName(name: String) {}
    override fun onMemberEmailClick() {}
    override fun onImportantNoticeEmailClick() {}
    override fun onSmsSystemClick() {}
    override fun onSmsOtherClick() {}
    override fun onLoginClick() {}
    override fun onReferralInviteClick() {}
    override fun onBindManClick() {}
    override fun onAboutClick() {}
    override fun onLogoutClick() {}
    override fun onMemberClick() {}
    override fun onPrivacyClick() {}
    override fun onEmailLanguageClick() {}
    override fun onDebugClick() {}
}
