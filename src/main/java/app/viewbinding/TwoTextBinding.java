/*
 * Inflates the two_text layout into a parent and exposes its two text views under two names each:
 * firstText is masked and secondText is textView.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torlanix.base.views.custom.IconTextView;

/**
 * A root view exposing two TextViews.
 */
public final class TwoTextBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final TextView masked;

    @NonNull
    public final TextView textView;

    public final TextView firstText;
    public final TextView secondText;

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
        this.firstText = masked;
        this.secondText = textView;
    }

    /** Inflates layout two_text into parent: a text and a second text below it. */
    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot set to true, inflate returns parent itself, so root is the parent and
        // the lookups below search everything under it.
        View root = inflater.inflate(com.torlanix.R.layout.two_text, parent, true);
        // root fills both rootView and btnAdd; two_text_first becomes masked and firstText, and
        // two_text_second becomes textView and secondText.
        return new TwoTextBinding(root, root, null, null, root.findViewById(com.torlanix.R.id.two_text_first), root.findViewById(com.torlanix.R.id.two_text_second));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
