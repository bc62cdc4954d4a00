/*
 * Recycler holder whose item view is a TextView showing a plain text item's text.
 */
package app.product;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.product.item.TextItem;
import recycler.ItemViewHolder;

public class TextViewHolder extends ItemViewHolder {
    public TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1.0f);
        // The item view must itself be a TextView, or construction fails on this cast.
        this.textView = (TextView) itemView;
    }

    @Override
    public void bind(Object object, int position) {
        // Any object other than a TextItem throws ClassCastException; position is ignored.
        TextItem item = (TextItem) object;
        this.textView.setText(item.text);
    }
}
