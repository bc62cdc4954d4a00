/*
 * Implements the repository's completion callback. Each onComplete makes the presenter's view
 * refresh its settings, reaching the view through the presenter's view field.
 */
package notify.settings;

public class NotifyFirstCallback implements NotifySettingsRepository.CompletionCallback {

    public final NotifySettingsPresenter presenter;

    public NotifyFirstCallback(NotifySettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

        presenter.view.refreshSettings();
    }
}
