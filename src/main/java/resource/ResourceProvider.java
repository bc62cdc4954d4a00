/*
 * Lets callers get resources, the app's two logo drawables, a Context and the app's name without
 * depending on a concrete class.
 */
package resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Gives modules the app's resources, logos, context and name.
 */
public interface ResourceProvider {

    Resources getResources();

    Drawable getLogoDrawable();

    Drawable getBrandLogoDrawable();

    Context getContext();

    String getAppName();
}
