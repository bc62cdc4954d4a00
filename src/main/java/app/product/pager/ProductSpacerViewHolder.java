package app.product.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import oi.SpacerModel;
import recycler.ItemViewHolder;

/**
 * ProductSpacerViewHolder, capable of binding SpacerModel and showing a spacer.
 */
public class ProductSpacerViewHolder extends ItemViewHolder {

    /**
     * Construct the view holder with spacer view.
     * @param itemView The view that serves as a spacer.
     */
    public ProductSpacerViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
    }

    @Override
    public void bind(Object viewModel, int position) {
        // Throws ClassCastException if bound to anything other than a SpacerModel.
        SpacerModel model = (SpacerModel) viewModel;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // With no layout params yet, the model height is ignored.
        if (params != null) {
            // Height goes straight into LayoutParams, so the model holds pixels; setLayoutParams
            // requests a new layout.
            params.height = model.height;
            itemView.setLayoutParams(params);
        }
    }
}
