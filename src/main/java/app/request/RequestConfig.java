/*
 * Immutable bundle of request settings: base URL, headers, result and error handlers, retry and
 * timeout limits, caching, image and service options, tracking and an Android context. Each field
 * is public and final, set once in the constructor and read directly by consumers of the spec.
 * Most values are boxed or nullable, so null means a setting was not given rather than false or
 * zero.
 */
package app.request;

import android.content.Context;

import androidx.annotation.Nullable;

import app.connection.ConnectionListener;

import app.tracking.Tracker;

import app.network.ErrorHandler;
import app.network.RequestHeaders;
import app.network.ResultHandler;
import app.network.ServiceOptions;

import app.media.ImageOptions;

public final class RequestConfig implements RequestSpec {

    /**
     * Boxed so an absent flag can be told apart from false.
     */
    @Nullable
    public final Boolean cacheEnabled;
    @Nullable
    public final ConnectionListener connectionListener;
    @Nullable
    public final ErrorHandler errorHandler;
    public final String baseUrl;
    public final Tracker tracker;
    @Nullable
    public final ImageOptions imageOptions;
    /**
     * Null means no value was given, which stays distinct from zero retries.
     */
    @Nullable
    public final Integer maxRetries;
    @Nullable
    public final RequestHeaders requestHeaders;
    @Nullable
    public final ResultHandler resultHandler;
    @Nullable
    public final ServiceOptions serviceOptions;
    @Nullable
    public final Integer timeoutSeconds;
    @Nullable
    public final Context context;

    /**
     * Stores each kept argument exactly as given, with no defaults or checks, so nulls pass
     * straight through to the fields.
     */
    public RequestConfig(
            @Nullable ConnectionListener connectionListener,
            String baseUrl,
            @Nullable RequestHeaders requestHeaders,
            @Nullable ErrorHandler errorHandler,
            @Nullable ServiceOptions serviceOptions,
            @Nullable Integer timeoutSeconds,
            @Nullable Boolean cacheEnabled,
            @Nullable ResultHandler resultHandler,
            @Nullable Integer maxRetries,
            @Nullable Context context,
            @Nullable ImageOptions imageOptions,
            @Nullable Tracker tracker,
            @Nullable RequestOptions requestOptions) {

        this.maxRetries = maxRetries;
        this.baseUrl = baseUrl;
        this.context = context;
        this.connectionListener = connectionListener;
        this.tracker = tracker;
        this.resultHandler = resultHandler;
        this.serviceOptions = serviceOptions;
        this.requestHeaders = requestHeaders;
        this.timeoutSeconds = timeoutSeconds;
        this.cacheEnabled = cacheEnabled;
        this.imageOptions = imageOptions;
        this.errorHandler = errorHandler;
    }
}
