/*
 * Observes a LiveData-style value. When the value is true, it gives the fragment's content layout
 * a 68 dp bottom margin, converted to pixels for the current display.
 */
package product.secondscreen.adapter;

import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.torlanix.product.secondscreen.ProductSecondScreenFragment;

import app.display.DensityUtils;

public class BottomMarginObserver implements Observer {

    public final ProductSecondScreenFragment fragment;

    public BottomMarginObserver(ProductSecondScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {

        // The value is unboxed, so it must be a non-null Boolean; false leaves the margin as it is
        // rather than resetting it.
        if ((boolean) value) {
            // The cast assumes the content layout sits in a RelativeLayout parent.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.contentLayout.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dpToPx(68.0F, fragment.getResources().getDisplayMetrics());
            // Set again so the view lays itself out with the new margin.
            fragment.contentLayout.setLayoutParams(layoutParams);
        }
    }
}
