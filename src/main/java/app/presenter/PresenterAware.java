package app.presenter;

/**
 * Receives the presenter it works with.
 *
 * @param <T> presenter type
 */
public interface PresenterAware<T> {

    /**
     * Implementations get their presenter through this call rather than through a constructor.
     */
    void setPresenter(T presenter);
}
