/*
 * The contract for code that takes over a URL the web view is about to load. It gets the activity,
 * fragment, web view and a non-null URL, and may throw any exception back to its caller.
 */
package com.torlanix.web;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Takes over when the app's web view reaches a URL it is registered for. */
public interface WebHandler {
    void handle(FragmentActivity fragmentActivity, Fragment fragment, WebView webView, @NonNull String url) throws Exception;
}
