/*
 * Builds the settings list in two steps. The presenter switches row types on in offered and fills
 * in summaries; then only the repository's rows whose type is in that set are shown. The presenter
 * calls the show and hide methods after the profile loads and again when the member state changes,
 * and then calls refreshSettings so the list is rebuilt with the current set. Row taps arrive
 * through NotifySettingsActions: opt-in taps toggle a preference key and hand the save's
 * Disposable to addDisposable, while the other taps open pages.
 */
package notify.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ToastUtils
import com.torlanix.R
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.web.PrivacyFragment
import config.DebugSettings
import navigation.FragmentLauncher
import notifyitem.NotifyListItem
import router.RouteFactory
import session.AppSession
import session.LoginManager
import web.WebLauncher

/** The settings screen: e-mail and SMS opt-ins the shop offers, the e-mail page and language, the member's rows, about and privacy. */
class NotifySettingsFragment : RetrofitActionBarFragment(), NotifySettingsView, NotifySettingsAdapter.NotifySettingsActions {
    private lateinit var presenter: NotifySettingsPresenter
    private lateinit var progress: View
    /**
     * Created along with the fragment, which receives every row tap as the adapter's listener.
     */
    private val adapter = NotifySettingsAdapter().also { it.listener = this }

    /** The row types of what the shop offers and the member's state allows: the divider, the last section, about, privacy, and debug where it is on. */
    private val offered = hashSetOf(10, 11, 16, 19).apply { if (DebugSettings.instance?.isEnabled == true) add(22) }

    /** Summaries the page fills in: the e-mail language's, the referee's store. */
    private val summaries = HashMap<Int, String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.notify_settings, container, false)
        progress = root.findViewById(R.id.notify_settings_progress)
        root.findViewById<RecyclerView>(R.id.notify_settings_list).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // The presenter needs a context, so it is built here; load shows the progress view, and
        // its Disposable goes to addDisposable.
        presenter = NotifySettingsPresenter(this, NotifyProfileModel(NotifySettingsConfig(requireContext(), NotifyPreferences(requireContext()))))
        addDisposable(presenter.load())
        return root
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(R.string.notify_settings_title)
        // back from signing in or choosing a referee
        if (presenter.model.returnCode != null) {
            presenter.showMemberState()
            refreshSettings()
        }
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    override fun showEmailSwitches() {
        // Adds row types 0, 4, 5 and 20; types 4 and 5 still appear only if the repository kept
        // them for this profile.
        offered += listOf(0, 4, 5, 20)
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
        // The SMS header row and its three choice rows.
        offered += listOf(6, 7, 8, 9)
    }

    override fun showLanguage(language: String) {
        offered += 21
        // Replaces that row's summary the next time showItems runs.
        summaries[21] = language
    }

    override fun showNewReferee() {
        offered += 14
    }

    override fun hideNewReferee() {
        // showMemberState always keeps exactly one of row types 14 and 15.
        offered -= 14
    }

    override fun showStoreName(name: String) {
        summaries[14] = name
    }

    override fun showBindMan() {
        offered += 15
    }

    override fun hideBindMan() {
        offered -= 15
    }

    /** Log in while signed out; else the member zone, invite records and log out. */
    override fun setLoginEnabled(enabled: Boolean) {
        val member = listOf(13, 17, 18)
        // When signed out, type 12 is added and types 13, 17 and 18 are removed; when signed in,
        // the reverse happens.
        if (enabled) offered.apply { add(12); removeAll(member) } else offered.apply { remove(12); addAll(member) }
    }

    override fun refreshSettings() = presenter.loadItems()

    override fun showItems(items: List<NotifyListItem>) {
        // For example, with summaries[21] set, row 21 becomes a copy carrying that summary; types
        // not in offered, such as 6 to 9 without an SMS profile, are dropped while the rest keep
        // their order.
        adapter.items = items.filter { it.type in offered }.map { item -> summaries[item.type]?.let { item.copy(summary = it) } ?: item }
        adapter.notifyDataSetChanged()
    }

    override fun showSettingsSaved() = ToastUtils.showToast(requireContext(), getString(R.string.notify_settings_saved))

    override fun showError() = ToastUtils.showToast(requireContext(), getString(R.string.notify_settings_error))

    /**
     * These keys must equal the values in NotifySettingsRepository.KEYS, which loadProfile writes
     * and loadItems reads.
     */
    override fun onPromotionEmailClick() = addDisposable(presenter.toggle("pref_email_promotion"))

    override fun onPriceDropEmailClick() = addDisposable(presenter.toggle("pref_email_price_drop"))

    override fun onTradesOrderEmailClick() = addDisposable(presenter.toggle("pref_email_trades_order"))

    override fun onSmsPromotionClick() = addDisposable(presenter.toggle("pref_sms_promote"))

    override fun onMemberEmailClick() = addDisposable(presenter.toggle("pref_email_member"))

    override fun onImportantNoticeEmailClick() = addDisposable(presenter.toggle("pref_email_important_notice"))

    override fun onSmsSystemClick() = addDisposable(presenter.toggle("pref_sms_system"))

    override fun onSmsOtherClick() = addDisposable(presenter.toggle("pref_sms_other"))

    override fun onEmailPageClick() {
        // Nothing opens when the profile or its EmailPageUrl is missing.
        presenter.model.returnCode?.Data?.EmailPageUrl?.let { WebLauncher.openUrl(requireContext(), it, false) }
    }

    override fun onEmailLanguageClick() {
        // These are language tags: the dialog lists their display names, and no entry is checked
        // when the stored tag is not among them.
        val languages = resources.getStringArray(R.array.email_language_types)
        AlertDialog.Builder(requireContext()).setTitle(R.string.notify_settings_email_language)
            .setSingleChoiceItems(languages.map(NotifySettingsPresenter::languageName).toTypedArray(),
                languages.indexOf(presenter.model.config.notifyPreferences.languageType)) { dialog, which ->
                dialog.dismiss()
                // The tag is saved, not the display name.
                presenter.changeLanguage(languages[which])
            }.show()
    }

    /** Signing in is the shop's log-in page, as the coupon list's log-in dialog has it. */
    override fun onLoginClick() = WebLauncher.openUrl(requireContext(), h2.AppSessionSingleton.webUrl("/login"), true)

    override fun onLogoutClick() {
        // After logging out, the member rows are recomputed and the list is rebuilt.
        LoginManager.logout(requireContext())
        presenter.showMemberState()
        refreshSettings()
    }

    override fun onMemberClick() = open("BrivaNorFragmentV3")

    override fun onReferralInviteClick() = open("InviteCodeRecordFragment")

    override fun onBindManClick() = open("LocationRefereeListFragment")

    override fun onAboutClick() = open("LicensesFragment")

    override fun onPrivacyClick() = FragmentLauncher(PrivacyFragment::class.java).apply {
        arguments = bundleOf("com.torlanix.extra.url" to AppSession.privacyLink(), "com.torlanix.extra.title" to getString(R.string.notify_settings_privacy))
    }.launch(requireActivity())

    /** The debug row opens nothing: no developer page is part of the app. */
    override fun onDebugClick() {}

    /**
     * The route name is the page name after a fixed prefix, and navigate is called with null as
     * its second argument.
     */
    private fun open(page: String) = RouteFactory.create("com.torlanix.base.router.args.$page").navigate(requireContext(), null)
}
