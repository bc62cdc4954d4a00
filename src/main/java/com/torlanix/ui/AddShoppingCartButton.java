/*
 * A button that holds the sale page, regular order, member collection ids and MemberCardRepository
 * given by its setters, exposed as public fields. Its click action is whatever Runnable is passed
 * to setonAddShoppingCartListener. The button's own code never reads those fields.
 */
package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.torlanix.data.model.salepage.SalePageRegularOrder;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;

import java.util.List;

import membercard.MemberCardRepository;

/** A button that adds its sale page to the cart: a tap goes to the add listener. */
public class AddShoppingCartButton extends AppCompatButton {
    public SalePageWrapper salePageWrapper;
    public SalePageRegularOrder salePageRegularOrder;
    public List<String> memberCollectionIds;
    public MemberCardRepository mode;

    public AddShoppingCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(MemberCardRepository mode) {
        this.mode = mode;
    }

    public void setonAddShoppingCartListener(Runnable listener) {
        // Replaces any earlier click listener. The clicked View is dropped, so the Runnable gets
        // no reference to the button. listener must be non-null, since it is run on every tap.
        setOnClickListener(v -> listener.run());
    }

    public void setSalePageWrapper(SalePageWrapper salePageWrapper) {
        this.salePageWrapper = salePageWrapper;
    }

    public void setSalePageRegularOrder(SalePageRegularOrder regularOrder) {
        this.salePageRegularOrder = regularOrder;
    }

    public void setMemberCollectionIds(List<String> ids) {
        this.memberCollectionIds = ids;
    }
}
