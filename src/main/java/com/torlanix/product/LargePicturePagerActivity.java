/*
 * Shows product images from a URL list in the launching intent as a swipeable pager with a
 * position/total counter. An optional panel gives the name, colour/size, a struck-through original
 * price and a discount price. The activity is passed to the pager adapter as its click listener,
 * and both a click and a back press return the current page index to the caller under
 * resultExtraPageIndex. The selected page is saved in onSaveInstanceState and restored in
 * onCreate, taking precedence over the index given in the intent.
 */
package com.torlanix.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;

import gallery.GalleryPagerAdapter;
import app.price.PriceStringBuilder;
import app.price.PriceFormatter;
import app.context.IdRes;
import app.context.LayoutRes;
import truba.touchgallery.NineyiGalleryViewPager;

public class LargePicturePagerActivity extends Activity implements View.OnClickListener {

    public NineyiGalleryViewPager galleryPager;

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed() finishes the activity, otherwise the
        // caller gets no page index.
        Intent intent = new Intent();
        intent.putExtra("resultExtraPageIndex", galleryPager.getCurrentItem());
        setResult(RESULT_OK, intent);
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    /**
     * Behaves exactly like a back press, returning the current page index.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("resultExtraPageIndex", galleryPager.getCurrentItem());
        setResult(RESULT_OK, intent);
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.large_picture_pager);
        this.galleryPager = this.findViewById(IdRes.large_picture_pager);
        TextView pageText = this.findViewById(IdRes.page_text);
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("com.torlanix.product.extra.imageUrls");
        if (imageUrls != null) {
            int imageCount = imageUrls.size();
            // With an empty list the counter keeps its layout text, though the adapter is still
            // attached.
            if (imageCount > 0)
                pageText.setText("1/" + imageCount);
            this.galleryPager.setAdapter(new GalleryPagerAdapter(this, imageUrls, this));
            this.galleryPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Pager positions start at 0, so position 2 of 5 images shows 3/5.
                    pageText.setText(position + 1 + "/" + imageCount);
                }
            });
            // A restored index comes from a recreated activity and overrides the intent's starting
            // image.
            if (savedInstanceState != null) {
                this.galleryPager
                        .setCurrentItem(savedInstanceState.getInt("savedStateSelectedPageIndex"));
            } else {
                // Jump to the image chosen by the user
                int initialImageIndex =
                        getIntent().getIntExtra("com.torlanix.product.extra.imageIndex", -1);
                // The default -1 and index 0 are skipped because the pager already starts on the
                // first page; index 3 opens the fourth image.
                if (initialImageIndex > 0) {
                    this.galleryPager.setCurrentItem(initialImageIndex);
                }
            }
        }
        // description
        PictureDescription description = getIntent()
                .getParcelableExtra("com.torlanix.product.extra.pictureDescription");

        if (description != null) {
            // stub_picture_description
            View pictureDescription = findViewById(IdRes.stub_picture_description);
            pictureDescription.setVisibility(View.VISIBLE);

            TextView nameText = pictureDescription.findViewById(IdRes.name_result);
            nameText.setText(description.name);

            TextView colorSize = pictureDescription.findViewById(IdRes.colorsize_result);
            colorSize.setText(description.colorSize);

            // price_origin_result
            TextView originPrice = pictureDescription.findViewById(IdRes.price_origin_result);
            // ORing keeps the existing paint flags while adding the strike-through for the
            // original price.
            originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            PriceStringBuilder strikeStyle =
                    PriceFormatter.format(description.originPrice);
            strikeStyle.withSymbol = true;

            originPrice.setText(strikeStyle.toString());

            TextView discountPrice = pictureDescription.findViewById(IdRes.price_discount_result);

            PriceStringBuilder discountStyle =
                    PriceFormatter.format(description.discountPrice);
            discountStyle.withSymbol = true;

            discountPrice.setText(discountStyle.toString());
        }
    }

    /**
     * Saves the page so a recreated activity reopens on it instead of on the intent's index.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the index of the current page
        outState.putInt("savedStateSelectedPageIndex", galleryPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Parcelable text and prices for the description panel; prices default to zero when unset.
     */
    public final static class PictureDescription implements Parcelable {
        public String colorSize;
        public String name;
        public BigDecimal originPrice = BigDecimal.ZERO;
        public BigDecimal discountPrice = BigDecimal.ZERO;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the read order in the Parcel constructor. BigDecimal
            // goes through writeValue as a Serializable value.
            dest.writeString(this.colorSize);
            dest.writeString(this.name);
            dest.writeValue(this.originPrice);
            dest.writeValue(this.discountPrice);
        }

        public PictureDescription() {
        }

        PictureDescription(Parcel in) {
            this.colorSize = in.readString();
            this.name = in.readString();
            // BigDecimal's class loader is passed so readValue can resolve the class when
            // rebuilding the extra.
            this.originPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
            this.discountPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        }

        /**
         * Parcelable requires this static CREATOR to rebuild instances from the intent extra.
         */
        public static final Creator<PictureDescription> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new PictureDescription(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new PictureDescription[size];
            }
        };
    }

}
