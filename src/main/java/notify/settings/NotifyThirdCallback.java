/*
 * Implements the repository's items callback and forwards each onItems straight to the presenter's
 * onItems, adding no logic of its own.
 */
package notify.settings;

public class NotifyThirdCallback implements NotifySettingsRepository.ItemsCallback {

    public final NotifySettingsPresenter presenter;

    public NotifyThirdCallback(NotifySettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItems() {
        presenter.onItems();
    }
}
