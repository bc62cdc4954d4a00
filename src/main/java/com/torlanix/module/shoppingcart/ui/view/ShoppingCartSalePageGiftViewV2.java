/*
 * Vertical list showing one inflated row per sale-page gift, rebuilt from scratch on each
 * setupGiftView call. Each row's title is styled by the gift's selling quantity in three bands:
 * zero, below ten, and ten or more.
 */
package com.torlanix.module.shoppingcart.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;

import java.util.List;

import app.context.ColorRes;

import cartres.ViewIdRes;
import cartres.ViewLayoutRes;
import cartres.ViewStringRes;

public class ShoppingCartSalePageGiftViewV2 extends LinearLayout {

    public ShoppingCartSalePageGiftViewV2(Context context, AttributeSet attr) {
        super(context, attr);
        setOrientation(LinearLayout.VERTICAL);
    }

    @SuppressLint("SetTextI18n")
    public void setupGiftView(List<SalePageGiftList> gifts) {
        // Clearing first means repeated calls replace the rows instead of appending to them. An
        // empty list leaves the view empty, and a null list throws in the loop.
        removeAllViews();

        for (SalePageGiftList gift : gifts) {
            View giftView = LayoutInflater.from(getContext())
                    .inflate(ViewLayoutRes.shoppingcart_gift_view_layout, null);
            TextView titleView = giftView.findViewById(ViewIdRes.item_gift_title);
            TextView giftTextView = giftView.findViewById(ViewIdRes.shopping_cart_gift_text);

            // Sold out, for example quantity 0: the title and the gift text both take the sold-out
            // color, and the title becomes the sold-out string followed by the gift title.
            if (gift.getSellingQty() == 0) {
                titleView.setTextColor(
                        giftView.getContext().getResources().getColor(ColorRes.shoppingcart_gift_sold_out));
                giftTextView.setTextColor(
                        giftView.getContext().getResources().getColor(ColorRes.shoppingcart_gift_sold_out));
                titleView.setText(TextUtils.concat(giftView.getContext().getString(
                        ViewStringRes.shoppingcart_gift_sold_out), gift.getTitle()));
            } else if (gift.getSellingQty() < 10) {
                titleView.setTextColor(
                        giftView.getContext().getResources().getColor(ColorRes.shoppingcart_gift_title));
                // Low stock, for example quantity 3: the selling-quantity string is formatted with
                // "3" and the title is appended after it. The gift text keeps the color from its
                // freshly inflated layout.
                titleView.setText(android.support.v4.media.StringBuilders.of(getContext().getString(
                        ViewStringRes.shoppingcart_gift_selling_qty, String.valueOf(gift.getSellingQty())))
                        .append(gift.getTitle()).toString());
            } else {
                titleView.setTextColor(
                        giftView.getContext().getResources().getColor(ColorRes.shoppingcart_gift_title));
                // Ten or more shows the bare title. The branches are checked in order, so quantity
                // 0 never reaches the below-ten branch even though it is below ten.
                titleView.setText(gift.getTitle());
            }
            addView(giftView);
        }
    }

}
