package app.product.pager;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import oi.OptionsBarModel;
import app.context.ColorRes;
import app.context.IdRes;
import app.context.StringRes;
import recycler.ItemViewHolder;

/**
 * ProductOptionsBarViewHolder, capable of binding OptionsBarModel and showing the options bar.
 */
public class ProductOptionsBarViewHolder extends ItemViewHolder {

    public TextView titleTextView;

    /**
     * Construct the view holder with the text view.
     * @param view The view which acts as text view.
     */
    public ProductOptionsBarViewHolder(View view) {
        super(view);
        ViewCompat.setElevation(view, 1f);
        titleTextView = view.findViewById(IdRes.viewholder_product_options_bar_title_textview);
    }

    @Override
    public void bind(Object viewModel, int position) {
        OptionsBarModel model = (OptionsBarModel) viewModel;
        // A color state list, so the enabled flag below also switches the text color.
        titleTextView.setTextColor(itemView.getContext().getColorStateList(ColorRes.product_sku_viewholder_textcolor));
        // The text is always the same; the model only controls the enabled state.
        titleTextView.setText(itemView.getContext().getString(StringRes.product_select_sku));
        // Throws ClassCastException earlier if the model is not an OptionsBarModel.
        titleTextView.setEnabled(model.enabled);
    }
}
