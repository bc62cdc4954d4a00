/*
 * Product dialog that holds the click listener ActivityDetailClickForwarder calls after dismissing
 * it; callers must set listener before any click arrives.
 */
package app.productactivity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torlanix.product.ProductBaseDialog;

public class ProductActivityDialog extends ProductBaseDialog {

    @NonNull
    public ProductActivityView.OnActivityClickListener listener;

    public ProductActivityDialog(Context context) {
        super(context);
    }
}
