/*
 * The floating toolbox. The use case loads the shop's setting and makes its links absolute, and
 * the presenter shows the pin, box and chat buttons from it. The loaded setting is kept for later
 * taps, which open item links through the view, and the repository remembers whether the pin was
 * tapped.
 */
package l7

import h2.AppSessionSingleton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import m7.BffSource
import m7.FloatingToolboxRepository
import n7.ToolboxItem
import n7.ToolboxItemType
import tracking.AnalyticsTracker

interface FloatingToolboxView {
    fun showPinWithItem(type: ToolboxItemType, imageUrl: String?)
    fun hidePinButton()
    fun showBoxButton()
    fun hideBoxButton()
    fun showChatButton()
    fun hideChatButton()
    fun showItems(items: List<ToolboxItem>)
    fun openUrl(url: String)
}

interface FloatingToolboxPresenter {
    fun start()
    fun clear()
    fun onPinClick()
    fun onBoxClick()
    fun shouldAnimatePin(): Boolean
    fun onDialogClick(item: ToolboxItem, name: String, slot: Int)
}

/** The toolbox setting with the shop's paths (pages, icons) made full addresses, and the pin's tapped state. */
class FloatingToolboxUseCase(private val source: BffSource, val repository: FloatingToolboxRepository, private val session: AppSessionSingleton) {
    /**
     * Rewrites url and iconUrl of every item and of the pin in place through webUrl; null values
     * stay null.
     */
    fun load() = source.load().map { setting -> setting.apply { (items + listOfNotNull(pin)).forEach { it.url = it.url?.let(session::webUrl); it.iconUrl = it.iconUrl?.let(session::webUrl) } } }
}

class FloatingToolboxPresenterImpl(private val useCase: FloatingToolboxUseCase, private val view: FloatingToolboxView) : FloatingToolboxPresenter {
    private var setting: n7.ToolboxSetting? = null
    private var disposable: Disposable? = null

    /** Shows the pin, box and chat buttons the shop has set; none when the setting can't be had. */
    override fun start() {
        disposable = useCase.load().observeOn(AndroidSchedulers.mainThread()).subscribe({ loaded ->
            setting = loaded
            loaded.pin?.let { view.showPinWithItem(it.type, it.iconUrl) } ?: view.hidePinButton()
            if (loaded.items.isEmpty()) view.hideBoxButton() else view.showBoxButton()
            if (loaded.chatEnabled) view.showChatButton() else view.hideChatButton()
        }, {
            view.hidePinButton()
            view.hideBoxButton()
            view.hideChatButton()
        })
    }

    override fun clear() {
        // Stops a pending load, so its result no longer reaches the view.
        disposable?.dispose()
    }

    override fun onPinClick() {
        // Set before opening, so shouldAnimatePin turns false even when the pin has no url.
        useCase.repository.pinClicked = true
        setting?.pin?.url?.let(view::openUrl)
    }

    override fun onBoxClick() {
        // Taps before the setting loads, or after a failed load, do nothing.
        setting?.let { view.showItems(it.items) }
    }

    override fun shouldAnimatePin() = !useCase.repository.pinClicked

    override fun onDialogClick(item: ToolboxItem, name: String, slot: Int) {
        // Sends the floating_tool event with the item's name and slot before opening the item's
        // url.
        AnalyticsTracker.getInstance().sendEvent("floating_tool", name, slot)
        item.url?.let(view::openUrl)
    }
}
