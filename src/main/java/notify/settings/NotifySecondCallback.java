/*
 * Implements the repository's profile callback and forwards each onProfile straight to the
 * presenter's onProfile, adding no logic of its own.
 */
package notify.settings;

public class NotifySecondCallback implements NotifySettingsRepository.ProfileCallback {

    public final NotifySettingsPresenter presenter;

    public NotifySecondCallback(NotifySettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProfile() {
        presenter.onProfile();
    }
}
