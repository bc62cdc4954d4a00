/*
 * Gives callers direct fields for the views of one order row, and bind(View) fills them by looking
 * each view up under the root. Each view is kept under two names: waitForShippingCount,
 * shippingCount, deliveryCount and tradesOrderBtn are the same objects as maxSaleCountText,
 * cartCountText, intendedCountText and addCartButton. A change made through either name therefore
 * shows on one widget.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.context.IdRes;

/**
 * A ConstraintLayout containing 6 TextViews and 1 Button.
 */
public final class ActionRowBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView maxSaleCountText;

    @NonNull
    public final TextView cartCountText;

    @NonNull
    public final Button addCartButton;

    @NonNull
    public final TextView intendedCountText;

    /**
     * The constructor sets these to maxSaleCountText, cartCountText and intendedCountText, in that
     * order, so they are not separate views.
     */
    @NonNull
    public final TextView waitForShippingCount, shippingCount, deliveryCount;

    @NonNull
    public final Button tradesOrderBtn;

    /**
     * Keeps the root and four of the seven views; the two label views and maxSaleCountText2 are
     * accepted and dropped.
     */
    public ActionRowBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView maxSaleCountText,
            @NonNull TextView maxSaleCountLabel,
            @NonNull TextView cartCountText,
            @NonNull TextView cartCountLabel,
            @NonNull Button addCartButton,
            @NonNull TextView intendedCountText,
            @NonNull TextView maxSaleCountText2) {
        this.rootLayout = rootLayout;
        this.maxSaleCountText = maxSaleCountText;
        this.cartCountText = cartCountText;
        this.addCartButton = addCartButton;
        this.intendedCountText = intendedCountText;
        this.waitForShippingCount = maxSaleCountText;
        this.shippingCount = cartCountText;
        this.deliveryCount = intendedCountText;
        this.tradesOrderBtn = addCartButton;
    }

    /** The order delivery row (member_zone_trades_order_item); its labels are not looked up. */
    @NonNull
    public static ActionRowBinding bind(@NonNull View root) {
        // Arguments are positional, so the trades_order_wait_count view fills the maxSaleCountText
        // slot and through it also waitForShippingCount. A root that is not a ConstraintLayout
        // makes the cast throw ClassCastException.
        return new ActionRowBinding((ConstraintLayout) root, root.findViewById(IdRes.trades_order_wait_count), null,
                root.findViewById(IdRes.trades_order_shipping_count), null, root.findViewById(IdRes.trades_order_button),
                root.findViewById(IdRes.trades_order_delivered_count), null);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
