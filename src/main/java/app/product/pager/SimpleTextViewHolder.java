package app.product.pager;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import oi.SimpleTextModel;
import recycler.ItemViewHolder;

/**
 * SimpleTextViewHolder, capable of binding SimpleTextModel and showing a simple TextView.
 */
public class SimpleTextViewHolder extends ItemViewHolder {

    public TextView textView;

    /**
     * Construct the view holder with TextView.
     *
     * @param view The view serves as the textview.
     */
    public SimpleTextViewHolder(View view) {
        super(view);
        // Slight elevation on the holder view, which must itself be a TextView or the cast below
        // fails.
        ViewCompat.setElevation(view, 1f);
        textView = (TextView) view;
    }

    @Override
    public void bind(Object viewModel, int position) {
        // Throws ClassCastException if bound to anything other than a SimpleTextModel.
        SimpleTextModel model = (SimpleTextModel) viewModel;
        textView.setText(model.text);
    }
}
