/*
 * Process-wide holder that publishes the Application as a static context, so code without its own
 * Context can reach resources.
 */
package app.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import cmslist.CmsConfig;

public class AppContextHolder {

    public CmsConfig appConfig;
    public static Activity activity;
    public static Context context;
    public static Application application;
    public static AppContextHolder instance;

    /**
     * Constructing it sets the static instance and context, and the static resource getters need
     * this to have run first.
     */
    public AppContextHolder(Application application) {
        instance = this;
        AppContextHolder.application = application;
        AppContextHolder.context = application;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static Resources resources() {
        return context.getResources();
    }
}
