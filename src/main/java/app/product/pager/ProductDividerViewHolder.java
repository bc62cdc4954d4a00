package app.product.pager;

import android.view.View;
import android.view.ViewGroup;

import oi.DividerModel;
import recycler.ItemViewHolder;

/**
 * ProductDividerViewHolder, capable of binding DividerModel and showing a divider.
 */
public class ProductDividerViewHolder extends ItemViewHolder {

    /**
     * Construct the view holder with view which acts as divider.
     * @param itemView The view that serves as a divider.
     */
    public ProductDividerViewHolder(View itemView) {
        // Unlike most product page holders, no elevation is set here.
        super(itemView);
    }

    @Override
    public void bind(Object viewModel, int position) {
        DividerModel model = (DividerModel) viewModel;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // With no layout params yet, the model height is ignored.
        if (params != null) {
            // Height goes straight into LayoutParams, so the model holds pixels.
            params.height = model.height;
            itemView.setLayoutParams(params);
        }
    }
}
