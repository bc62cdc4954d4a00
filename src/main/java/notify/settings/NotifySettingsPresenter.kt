package notify.settings

import io.reactivex.disposables.Disposable

/** The notification settings: shows the opt-ins the shop's profile offers and saves each change, undoing a failed one. */
class NotifySettingsPresenter(@JvmField val view: NotifySettingsView, @JvmField val model: NotifyProfileModel) {
    private val repository = NotifySettingsRepository(model)
    private val prefs get() = model.config.listener

    fun load(): Disposable {
        view.showLoading()
        return repository.loadProfile(NotifySecondCallback(this))
    }

    fun onProfile() {
        view.hideLoading()
        val types = model.returnCode?.Data?.APPPushProfileList?.map { it.Type } ?: return view.showError()
        if (types.any { it in EMAIL }) view.showEmailSwitches()
        if ("EDM" in types) view.showPromotionItems()
        if ("PriceReduction" in types) view.showPriceDrop()
        if ("TradesOrder" in types) view.showTradesOrder()
        if ("EdmSMS" in types) view.showSmsOption()
        view.refreshSettings()
    }

    fun loadItems() = repository.loadItems(NotifyThirdCallback(this))

    fun onItems() = view.showItems(model.items)

    fun toggle(key: String): Disposable {
        flip(key)
        view.showLoading()
        return repository.save(NotifyFirstCallback(this)) { saved ->
            view.hideLoading()
            if (saved) view.showSettingsSaved() else flip(key).also { view.showError() }
        }
    }

    private fun flip(key: String) {
        prefs.toggleEmailPreference(key, prefs.preferences)
        prefs.syncEmailNotifyData(key, prefs.preferences)
    }

    private companion object {
        val EMAIL = listOf("EDM", "PriceReduction", "TradesOrder")
    }
}
