/*
 * Keeps only the root of a layout with a filter title, a close icon and a category title.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torlanix.base.views.custom.IconTextView;

/**
 * A ConstraintLayout containing 2 TextViews and 1 IconTextView.
 */
public final class TextIconBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * filterTitle, closeButton and shopCategoryTitle are accepted but not stored, so this object
     * gives no field for them.
     */
    public TextIconBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView filterTitle,
            @NonNull IconTextView closeButton,
            @NonNull TextView shopCategoryTitle) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
