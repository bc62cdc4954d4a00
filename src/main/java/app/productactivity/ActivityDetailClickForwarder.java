/*
 * Turns an activity click into a dismissal of the dialog, followed by a call to the dialog's own
 * listener with the same item; dismiss runs first, so the dialog is already closing when the
 * listener acts.
 */
package app.productactivity;

import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;

public class ActivityDetailClickForwarder implements ProductActivityView.OnActivityClickListener {

    public final ProductActivityDialog dialog;

    public ActivityDetailClickForwarder(ProductActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onActivityClick(ProductApplicableActivityDetailModel itemData) {
        dialog.dismiss();
        this.dialog.listener.onActivityClick(itemData);
    }
}
