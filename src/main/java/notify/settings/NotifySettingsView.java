package notify.settings;

import java.util.List;

import notifyitem.NotifyListItem;

public interface NotifySettingsView {

    void showSettingsSaved();

    void showLoading();

    void hideLoading();

    void showEmailSwitches();

    void showPromotionItems();

    void refreshSettings();

    void showError();

    void showTradesOrder();

    void showPriceDrop();

    void showLanguage(String language);

    void showNewReferee();

    void hideNewReferee();

    void showBindMan();

    void hideBindMan();

    /**
     * Receives whether the log-in row is offered, that is, whether the user is signed out.
     */
    void setLoginEnabled(boolean enabled);

    void showSmsOption();

    void showItems(List<NotifyListItem> items);

    void showStoreName(String name);
}
