/*
 * Single-method callback invoked to signal that an operation succeeded.
 */
package app.callback;

public interface SuccessCallback {
	void onSuccess();
}
