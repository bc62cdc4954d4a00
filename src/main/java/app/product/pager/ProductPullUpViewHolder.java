package app.product.pager;

import android.view.View;
import android.widget.TextView;

import oi.PullUpModel;
import app.context.IdRes;
import recycler.ItemViewHolder;

/**
 * ProductPullUpViewHolder, capable of binding PullUpModel and showing whether the pull-up text is visible.
 */
public class ProductPullUpViewHolder extends ItemViewHolder {

    public TextView pullUpTextView;

    /**
     * Construct a view holder for visible text view.
     * @param view The view that serves as a text view.
     */
    public ProductPullUpViewHolder(View view) {
        super(view);
        pullUpTextView = view.findViewById(IdRes.viewholder_product_please_pull_up_textview);
    }

    @Override
    public void bind(Object viewModel, int position) {
        PullUpModel model = (PullUpModel) viewModel;
        // Throws ClassCastException earlier if the model is not a PullUpModel.
        if (model.visible) {
            pullUpTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the text's space, so hiding it does not change the row height.
            pullUpTextView.setVisibility(View.INVISIBLE);
        }
    }
}
