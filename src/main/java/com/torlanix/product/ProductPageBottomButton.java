/*
 * Bottom bar of the product page that forwards sale page data to its buttons. The constructor
 * inflates the layout and looks up the add-to-cart button. bottomButton is not assigned here and,
 * being public, stays null until a caller sets it. setSalePageData gives the same sale page,
 * regular order and collection ids to the primary and secondary buttons and to the add-to-cart
 * button, skipping each target that is null.
 */
package com.torlanix.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.data.model.salepage.SalePageRegularOrder;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;
import com.torlanix.ui.ProductBottomButton;

import java.util.List;

import app.context.LayoutRes;

public class ProductPageBottomButton extends FrameLayout {

    @Nullable
    public ProductBottomButton bottomButton;
    @Nullable
    public ShoppingCartAddShoppingCartBtn addToCartButton;

    public ProductPageBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this frame and
        // findViewById can see them.
        LayoutInflater.from(getContext()).inflate(LayoutRes.layout_product_bottom_button, this, true);
        addToCartButton = findViewById(com.torlanix.R.id.product_add_to_cart_button);
    }

    public void setSalePageData(
            SalePageWrapper salePage,
            @Nullable SalePageRegularOrder salePageRegularOrder,
            @NonNull List<String> collections,
            ShoppingCartAddShoppingCartBtn.OnCloseListener animateCartHandler) {
        if (bottomButton != null) {
            bottomButton.primaryButton.setSalePageWrapper(salePage);
            bottomButton.primaryButton.setSalePageRegularOrder(salePageRegularOrder);
            bottomButton.primaryButton.setMemberCollectionIds(collections);
            bottomButton.secondaryButton.setSalePageWrapper(salePage);
            bottomButton.secondaryButton.setSalePageRegularOrder(salePageRegularOrder);
            bottomButton.secondaryButton.setMemberCollectionIds(collections);
            bottomButton.salePageWrapper = salePage;
        }

        if (addToCartButton != null) {
            // Only the add-to-cart button receives the cart close handler.
            addToCartButton.setSalePage(salePage, salePageRegularOrder, collections, animateCartHandler);
        }
    }

    /**
     * Hidden-page and shared flags are forwarded only when bottomButton is set; otherwise they are
     * dropped.
     */
    public void setIsHiddenSalePage(boolean value) {
        if (bottomButton != null) {
            bottomButton.setIsHiddenSalePage(value);
        }
    }

    public void setIsShared(boolean isShare) {
        if (bottomButton != null) {
            bottomButton.setIsShare(isShare);
        }
    }
}
