/*
 * Holds a header made of a root ConstraintLayout, an image and a title text, each stored in the
 * field of the same name.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A ConstraintLayout containing an ImageView and a TextView.
 */
public final class ImageTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final TextView headerTitleText;

    /**
     * The caller supplies already found views; nothing is inflated or looked up here.
     */
    public ImageTextBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView headerImage,
            @NonNull TextView headerTitleText) {
        this.rootLayout = rootLayout;
        this.headerImage = headerImage;
        this.headerTitleText = headerTitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
