/*
 * Displays a member card: a rounded, theme-coloured background with a card image on top. Clicking
 * the front sends an analytics event and opens a barcode dialog. The image starts as a bundled
 * resource and can be replaced from another resource, or from a path loaded through ImageLoader
 * into the pictureCallback target. Every image passes through createRoundedDrawable, so all card
 * faces share one pixel size and corner radius with the background.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileInputStream;
import java.io.IOException;

import brivanor.consume.BarcodeDialog;

import theme.ThemeManager;

import n8.ImageCache;

import o4.DensityUtils;
import o4.MemberUtils;

import c9.ThemeColorRes;

import app.context.ColorRes;
import app.context.IdRes;
import app.context.LayoutRes;
import app.context.MipmapRes;
import app.context.StringRes;

import tracking.AnalyticsTracker;

import core.ImageLoader;
import x3.NetworkUtils;

/**
 * 會員中心 - 會員卡 UI
 */
public class MemberCardView extends FrameLayout {

    /**
     * 取得卡片圖片載入資源
     */
    public Target pictureCallback = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The bitmap is handed to a MemberCardImageSaver on a new thread so that work does not
            // hold up this callback, and the image is shown at once.
            new Thread(new com.google.android.exoplayer2.video.MemberCardImageSaver(this, bitmap)).start();
            frontImage.setImageDrawable(createRoundedDrawable(bitmap));
            loadingText.setVisibility(GONE);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            loadingText.setVisibility(GONE);
            // When offline, the image is read from imageCache's file; if that file cannot be
            // opened, read or decoded, bitmap is null and the current image stays. When online,
            // the bundled card resource is shown instead.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                Bitmap bitmap;
                try (FileInputStream stream = new FileInputStream(imageCache.getCacheFile())) {
                    bitmap = BitmapFactory.decodeStream(stream);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    bitmap = null;
                }
                if (bitmap != null) {
                    frontImage.setImageDrawable(createRoundedDrawable(bitmap));
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), MipmapRes.bg_sidebar_card);
                frontImage.setImageDrawable(createRoundedDrawable(bitmap));
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    public RelativeLayout frontLayout;
    public ImageView frontImage;
    public ImageView barcodeIcon;
    public TextView loadingText;
    public ImageView background;

    /**
     * Supplies the file that is read when a load fails with no network.
     */
    public ImageCache imageCache = new ImageCache();

    public MemberCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), LayoutRes.membercard_card_layout, this);

        frontLayout = findViewById(IdRes.membercard_card_front_layout);
        frontImage = findViewById(IdRes.membercard_card_front_img);
        barcodeIcon = findViewById(IdRes.membercard_card_front_barcode_icon);
        loadingText = findViewById(IdRes.membercard_card_front_loading);
        background = findViewById(IdRes.membercard_card_background);

        GradientDrawable drawable = new GradientDrawable();
        // The 11 dp radius matches the one in createRoundedDrawable, so the corners of the
        // background and the image line up.
        drawable.setCornerRadius(DensityUtils.dpToPx(11.0F, getResources().getDisplayMetrics()));
        drawable.setColor(
                MemberUtils.getInstance().getThemeColor(
                        ThemeManager.getInstance().getResources().getColor(ThemeColorRes.bg_common_pullrefresh),
                        ColorRes.default_main_theme_color
                )
        );
        // The background's intrinsic size is fixed at the same 984 by 600 pixels that every card
        // bitmap is scaled to.
        drawable.setSize(984, 600);

        background.setImageDrawable(drawable);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), MipmapRes.bg_sidebar_card);
        frontImage.setImageDrawable(createRoundedDrawable(bitmap));

        // Java runs field initialisers before the constructor body, so cardClickListener is
        // already set here even though it is declared further down.
        frontLayout.setOnClickListener(cardClickListener);
    }

    public final RoundedBitmapDrawable createRoundedDrawable(Bitmap bitmap) {
        // Scaling ignores the source aspect ratio and uses no filtering, so a 500 by 500 image is
        // stretched to 984 by 600.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 984, 600, false);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), scaledBitmap);
        drawable.setCornerRadius(DensityUtils.dpToPx(11.0F, getResources().getDisplayMetrics()));
        return drawable;
    }

    public void setCardImg(int res) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
        frontImage.setImageDrawable(createRoundedDrawable(bitmap));
    }


    public void setCardImg(String path) {
        loadingText.setVisibility(VISIBLE);

        String url = "https:" + path;
        ImageLoader.with(getContext()).load(url, pictureCallback);
    }

    public void setEnableClick(boolean enabled) {
        frontLayout.setEnabled(enabled);
    }

    public View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsTracker.getInstance().sendEvent(getResources().getString(StringRes.ga_ui_action)
                    , getResources().getString(StringRes.ga_member)
                    , getResources().getString(StringRes.ga_member_barcode)
            );

            // The host context must be a FragmentActivity, because the dialog is shown through a
            // cast to it.
            new BarcodeDialog().show(((FragmentActivity)MemberCardView.this.getContext()));
        }
    };
}
