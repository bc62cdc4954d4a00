/*
 * ResourceProvider backed by AppContextHolder's static fields, serving resources, context, two
 * logo drawables and a fixed app name.
 */
package app.context;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import resource.ResourceProvider;

public class AppResourceProvider implements ResourceProvider {

    /**
     * The holder argument is ignored and every lookup reads the statics, so an AppContextHolder
     * must already be constructed.
     */
    public AppResourceProvider(AppContextHolder holder) {
    }

    @Override
    public Resources getResources() {
        return AppContextHolder.context.getResources();
    }

    @Override
    public Drawable getLogoDrawable() {
        return AppContextHolder.application.getResources().getDrawable(DrawableRes.logo_nav);
    }

    @Override
    public Drawable getBrandLogoDrawable() {
        return AppContextHolder.application.getResources().getDrawable(DrawableRes.shoplogo_brand);
    }

    @Override
    public Context getContext() {
        return AppContextHolder.context;
    }

    @Override
    public String getAppName() {
        return "ShopApp";
    }
}
