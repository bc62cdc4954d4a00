/*
 * Permission callback for screenshot detection. On completion it stores a true flag in
 * preferences, and it runs deferred work only while the requester's host is not blocked; cancel,
 * retry, denial and error do nothing.
 */
package app.context;

import androidx.annotation.NonNull;

import com.torlanix.base.helper.PermissionHelper;

import common.VoidValue;
import errors.ErrorInfo;
import kotlin.jvm.functions.Function0;

public class ScreenshotPermissionCallback implements PermissionHelper.Callback {

    public final ScreenshotPermissionRequester owner;

    public ScreenshotPermissionCallback(ScreenshotPermissionRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        // The flag is written through host.context under this exact key, so any reader must use
        // the same string.
        com.facebook.login.BooleanPreferenceWriter.putBoolean(owner.host.context, "com.torlanix.reuqest.screenshot.detect.permission", true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDenied(@NonNull Function0<VoidValue> callback) {

    }

    @Override
    public void onError(@NonNull ErrorInfo error) {

    }

    @Override
    public void invokeIfNotBlocked(@NonNull Function0<VoidValue> invocation) {
        if (!owner.host.blocked) {
            invocation.invoke();
        }
    }

}
