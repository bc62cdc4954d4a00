/*
 * Recycler holder whose whole item view is a TextView showing a label item's text.
 */
package app.product;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.product.item.LabelItem;
import recycler.ItemViewHolder;

public class LabelViewHolder extends ItemViewHolder {
    public TextView textView;

    public LabelViewHolder(View view) {
        super(view);
        // The root view itself must be a TextView, or this cast fails when the holder is built.
        this.textView = (TextView) view;

        ViewCompat.setElevation(view, 1.0f);
    }

    @Override
    public void bind(Object object, int position) {
        // Only LabelItem objects are accepted here; position is ignored.
        LabelItem item = (LabelItem) object;
        this.textView.setText(item.text);
    }
}
