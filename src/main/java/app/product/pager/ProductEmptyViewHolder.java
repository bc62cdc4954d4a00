package app.product.pager;

import android.view.View;

import androidx.core.view.ViewCompat;

import oi.EmptyModel;
import recycler.ItemViewHolder;

/**
 * ProductEmptyViewHolder, capable of binding EmptyModel and showing an empty view.
 */
public class ProductEmptyViewHolder extends ItemViewHolder {

    /**
     * Construct empty view holder
     * @param view The view that serves as an empty item view holder
     */
    public ProductEmptyViewHolder(View view) {
        super(view);
        // Same elevation as most product page holders.
        ViewCompat.setElevation(view, 1f);
    }

    @Override
    public void bind(Object viewModel, int position) {
        // The cast only checks the model type; nothing is bound, and other models throw
        // ClassCastException.
        EmptyModel model = (EmptyModel) viewModel;
    }
}
