/*
 * Holds a row layout but keeps only four of the ten views it is given: the root, the leading
 * Group, the row container and the title text.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.torlanix.base.views.custom.IconTextView;

/**
 * A ConstraintLayout row with a Group, 2 IconTextViews, 4 TextViews and 2 nested ConstraintLayouts.
 */
public final class GroupedRowBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Group leadingGroup;

    @NonNull
    public final ConstraintLayout rowContainer;

    @NonNull
    public final TextView titleText;

    /**
     * leadingIcon, leadingText, primaryIcon, statusText, valueText and valueContainer are accepted
     * and dropped, so this object has no field for them.
     */
    public GroupedRowBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Group leadingGroup,
            @NonNull IconTextView leadingIcon,
            @NonNull TextView leadingText,
            @NonNull IconTextView primaryIcon,
            @NonNull ConstraintLayout rowContainer,
            @NonNull TextView statusText,
            @NonNull TextView titleText,
            @NonNull TextView valueText,
            @NonNull ConstraintLayout valueContainer) {
        this.rootLayout = rootLayout;
        this.leadingGroup = leadingGroup;
        this.rowContainer = rowContainer;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
