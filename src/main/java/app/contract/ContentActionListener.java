/*
 * Callbacks that content code uses to ask its host to reload, open URLs, set titles and show or
 * hide loading.
 */
package app.contract;

public interface ContentActionListener {

    void reload();

    void openUrl(String url);

    void setDisplay(boolean display);

    void setTitle(String title);

    void setToolbarTitle(String title);

    void setPageTitle(String title);

    void showLoading();

    void hideLoading();
}
