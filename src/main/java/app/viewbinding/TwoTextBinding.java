package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torlanix.base.views.custom.IconTextView;

/**
 * A root view exposing two TextViews.
 */
public final class TwoTextBinding implements ViewBinding {

    /**
     * Typed as plain View, so getRoot returns it without any cast.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView masked;

    @NonNull
    public final TextView textView;

    /**
     * masked and textView share a type and come last, so swapping them compiles without error.
     */
    public TwoTextBinding(
            @NonNull View rootView,
            @NonNull View btnAdd,
            @NonNull IconTextView btnSubtract,
            @NonNull IconTextView editText,
            @NonNull TextView masked,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.masked = masked;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
