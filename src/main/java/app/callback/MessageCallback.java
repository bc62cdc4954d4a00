/*
 * Callback contract for messages, warnings, retry requests and dismissal.
 */
package app.callback;

public interface MessageCallback {
	void onMessage(String string);

	void onWarning(String string);

	void onRetry();

	void onDismiss();
}
