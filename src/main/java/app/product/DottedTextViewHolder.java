/*
 * Recycler holder that shows a dotted text item's text in a ProductDottedTextView found inside the
 * inflated item view.
 */
package app.product;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.torlanix.product.ui.ProductDottedTextView;

import app.context.IdRes;
import app.product.item.DottedTextItem;
import recycler.ItemViewHolder;

public class DottedTextViewHolder extends ItemViewHolder {
    public ProductDottedTextView dottedTextView;

    public DottedTextViewHolder(View itemView) {
        super(itemView);
        // Raises the row slightly; ViewCompat.setElevation takes the value in pixels.
        ViewCompat.setElevation(itemView, 1.0f);

        this.dottedTextView = itemView.findViewById(IdRes.viewholder_product_dotted_textview);
    }

    @Override
    public void bind(Object object, int position) {
        // The cast throws ClassCastException for anything other than a DottedTextItem; position is
        // not used.
        DottedTextItem item = (DottedTextItem) object;
        this.dottedTextView.setText(item.text);
    }
}
