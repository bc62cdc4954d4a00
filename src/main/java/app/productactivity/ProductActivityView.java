/*
 * Frame view that inflates the product-activity layout, adds a divider decoration to its list and
 * forwards each bind call as an activity click. bind treats its item as a
 * ProductApplicableActivityDetailModel and passes it to the listener set through
 * setOnActivityClickListener. Until a listener is set, bind calls are ignored.
 */
package app.productactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;

import app.context.IdRes;
import app.context.LayoutRes;

import app.recycler.ItemClickListener;

public class ProductActivityView extends FrameLayout implements ItemClickListener {

    @Nullable
    public OnActivityClickListener listener;
    public RecyclerView recyclerView;

    public ProductActivityView(Context context) {
        super(context);

        // attachToRoot set to true adds the inflated layout as a child of this view, and
        // findViewById then searches that layout.
        LayoutInflater.from(getContext()).inflate(LayoutRes.layout_product_activity, this, true);

        recyclerView = findViewById(IdRes.layout_product_activity_recyclerview);

        recyclerView.addItemDecoration(new ActivityDividerDecoration(this));
    }

    @Override
    public void bind(Object item, int position) {
        // An item of any other type throws ClassCastException here.
        ProductApplicableActivityDetailModel data = (ProductApplicableActivityDetailModel) item;
        if (this.listener != null) {
            this.listener.onActivityClick(data);
        }
    }

    public void setOnActivityClickListener(@NonNull OnActivityClickListener listener) {
        this.listener = listener;
    }


    public interface OnActivityClickListener {
        void onActivityClick(ProductApplicableActivityDetailModel data);
    }
}
