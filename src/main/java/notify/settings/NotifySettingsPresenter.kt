/*
 * Drives the settings screen from the repository's results. load fetches the profile, and
 * onProfile switches on the row groups that the profile's types call for; each change ends with
 * refreshSettings so the rows are rebuilt. Opt-in taps go through toggle, which flips the
 * preference first and flips it back if the save fails. The presenter and the repository share the
 * same model.
 */
package notify.settings

import io.reactivex.disposables.Disposable
import session.LoginManager
import java.util.Locale

/** The settings: shows the opt-ins the shop's profile offers and saves each change, undoing a failed one; the e-mail language; the rows of the member's state. */
class NotifySettingsPresenter(@JvmField val view: NotifySettingsView, @JvmField val model: NotifyProfileModel) {
    private val repository = NotifySettingsRepository(model)
    private val prefs get() = model.config.notifyPreferences

    fun load(): Disposable {
        view.showLoading()
        return repository.loadProfile(NotifySecondCallback(this))
    }

    fun onProfile() {
        view.hideLoading()
        // A failed or listless profile stops here with an error, after the progress view is
        // hidden.
        val types = model.returnCode?.Data?.APPPushProfileList?.map { it.Type } ?: return view.showError()
        // EDM counts both as an e-mail type and as the promotion row; for example, a profile with
        // only EDM shows the e-mail switches, the language row and row 1.
        if (types.any { it in EMAIL }) {
            view.showEmailSwitches()
            view.showLanguage(languageName(prefs.languageType))
        }
        if ("EDM" in types) view.showPromotionItems()
        if ("PriceReduction" in types) view.showPriceDrop()
        if ("TradesOrder" in types) view.showTradesOrder()
        if (types.any { it in SMS }) view.showSmsOption()
        showMemberState()
        // This runs last because the fragment filters the rows by the groups switched on above.
        view.refreshSettings()
    }

    /** Log in, or the signed-in member's rows; the referee chosen (its store), or the row to choose one. */
    fun showMemberState() {
        view.setLoginEnabled(!LoginManager.isLogin())
        // Whether a referee store name is stored decides which of the two referee rows shows.
        val store = prefs.preferences.getString("newrefereeStore", null)
        if (store == null) {
            view.hideNewReferee()
            view.showBindMan()
        } else {
            view.hideBindMan()
            view.showNewReferee()
            view.showStoreName(store)
        }
    }

    /** Keeps [language] as the e-mail language, in the preferences and the cached e-mail data. */
    fun changeLanguage(language: String) {
        // commit writes synchronously, so the sync below reads the new tag.
        prefs.preferences.edit().putString(NotifySettingsRepository.LANGUAGE, language).commit()
        prefs.syncEmailNotifyData(NotifySettingsRepository.LANGUAGE, prefs.preferences)
        view.showLanguage(languageName(language))
        view.refreshSettings()
        view.showSettingsSaved()
    }

    fun loadItems() = repository.loadItems(NotifyThirdCallback(this))

    fun onItems() = view.showItems(model.items)

    fun toggle(key: String): Disposable {
        // The preference flips before the request is sent.
        flip(key)
        view.showLoading()
        return repository.save(NotifyFirstCallback(this)) { saved ->
            view.hideLoading()
            // On failure the same key is flipped again, which restores its value, and then the
            // error is shown.
            if (saved) view.showSettingsSaved() else flip(key).also { view.showError() }
        }
    }

    private fun flip(key: String) {
        prefs.toggleEmailPreference(key, prefs.preferences)
        prefs.syncEmailNotifyData(key, prefs.preferences)
    }

    companion object {
        private val EMAIL = listOf("EDM", "PriceReduction", "TradesOrder", "MemberEmail", "ImportantNotice")
        private val SMS = listOf("EdmSMS", "SystemSMS", "OtherSMS")

        /** A language tag's name in that language, e.g. English (United States). */
        fun languageName(tag: String): String = Locale.forLanguageTag(tag).let { it.getDisplayName(it) }
    }
}
