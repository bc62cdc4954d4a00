/*
 * Reports either a returned code or a failure, whose error may be null.
 */
package app.callback;

import androidx.annotation.Nullable;

import com.torlanix.data.model.apiresponse.ReturnCode;

public interface ResponseCallback {
	void onResponse(ReturnCode returnCode);

	void onError(@Nullable Throwable error);
}
