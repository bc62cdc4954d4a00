/*
 * Drives the product page toolbar as the page scrolls. The constructor installs the toolbar as the
 * support action bar with an empty title and adds the cover image as a centred custom view,
 * starting it fully transparent. showImage loads the image unless the display config hides images.
 * applyScrollProgress then blends header backgrounds and the navigation circle from a darkened
 * navigation colour toward the main theme colour. It also fades in the toolbar background, the
 * title and the cover image, all from the same progress value.
 */
package com.torlanix.product;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import color.ColorBlender;
import config.DisplayConfig;
import header.HeaderProgressHelper;
import core.ImageLoader;
import app.context.ColorRes;
import theme.Analytics;
import theme.DensityUtils;
import theme.ThemeSelector;
import tint.DrawableTinter;

public class ProductToolbarManager {
    public boolean navIconInverted;
    public ImageView coverImage;
    public AppCompatActivity activity;
    public Toolbar toolbar;
    public HeaderProgressHelper headerHelper;

    public ProductToolbarManager(AppCompatActivity activity, Toolbar toolbar, ImageView coverImage, boolean navIconInverted, View.OnClickListener navigationOnClickListener) {
        this.navIconInverted = navIconInverted;
        this.coverImage = coverImage;
        // Starting at alpha 0 keeps the cover hidden until scroll progress raises it.
        coverImage.setImageAlpha(0);
        this.activity = activity;
        this.toolbar = toolbar;
        // Without a toolbar no action bar is set up, though the cover image is still faded by
        // applyScrollProgress.
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(navigationOnClickListener);

            activity.getSupportActionBar().setTitle("");
            activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

            // 6 dp are converted to pixels (for example, 12 px at density 2.0) for the top and
            // bottom margins.
            int margin = DensityUtils.dpToPx(6f, activity.getResources().getDisplayMetrics());
            layoutParams.setMargins(0, margin, 0, margin);

            activity.getSupportActionBar().setCustomView(this.coverImage, layoutParams);
        }
    }

    public void showImage(ImageLoader imageLoader, String url) {
        if (DisplayConfig.current.isImageHidden()) {
            // INVISIBLE rather than GONE keeps the image's space in the custom view.
            coverImage.setVisibility(View.INVISIBLE);
        } else {
            imageLoader.load(url, coverImage);
            coverImage.setVisibility(View.VISIBLE);
        }
    }

    public void applyScrollProgress(float progress) {
        // Both blend ends are recomputed on every call from the theme and resources.
        final int colorFrom = Analytics.getInstance().getDarkenThemeColor(activity.getResources().getColor(ColorRes.bg_item_navi), ColorRes.default_main_theme_color_darken);
        final int colorTo = Analytics.getInstance().getMainThemeColor(ThemeSelector.getMainColor(), ColorRes.default_main_theme_color);

        // Applys progress value to headers.
        if (headerHelper != null) {
            List<View> headerViews = headerHelper.getViews();
            for (View view : headerViews) {
                // A null entry does not tint anything; it triggers headerHelper.applyProgress
                // instead, once per null entry.
                if (view == null) {
                    headerHelper.applyProgress(progress);
                    continue;
                }
                // mutate() keeps the colour change from spreading to other drawables that share
                // this background's state. The background must be a GradientDrawable.
                GradientDrawable bg = (GradientDrawable) view.getBackground().mutate();
                bg.setColor(ColorBlender.blend(progress, colorFrom, colorTo));
            }

            coverImage.setImageAlpha((int)(progress * 255));
        }

        Toolbar toolbar = this.toolbar;
        // Without a toolbar only the headers and the cover image follow the progress.
        if (toolbar != null) {
            final int toolBarTextColor = ThemeSelector.getTextColor();
            Drawable toolbarNavIcon = toolbar.getNavigationIcon();
            GradientDrawable circleBg;
            Drawable iconFg;
            if (this.navIconInverted) {
                // Both branches expect a LayerDrawable with a GradientDrawable circle at layer 0
                // and the icon at layer 1; any other icon throws ClassCastException.
                LayerDrawable navIcon = (LayerDrawable) toolbarNavIcon;
                circleBg = (GradientDrawable) navIcon.getDrawable(0);
                iconFg = navIcon.getDrawable(1);
            } else {
                LayerDrawable navIcon = (LayerDrawable) toolbarNavIcon;
                circleBg = (GradientDrawable) navIcon.getDrawable(0);
                iconFg = navIcon.getDrawable(1);
            }
            // Applys progress value to navigation icon.
            circleBg.setColor(ColorBlender.blend(progress, colorFrom, colorTo));
            // The icon tint uses the sub theme colour for both arguments and does not depend on
            // progress.
            DrawableTinter.tint(iconFg, Analytics.getInstance().getSubThemeColor(ThemeSelector.getSubColor(), ColorRes.default_sub_theme_color), Analytics.getInstance().getSubThemeColor(ThemeSelector.getSubColor(), ColorRes.default_sub_theme_color));

            // Applys progress value to toolbar.
            final int toolbarColorTo = Analytics.getInstance().getMainThemeColor(ThemeSelector.getMainColor(), ColorRes.default_main_theme_color);
            toolbar.setBackgroundColor(ColorBlender.applyAlpha(progress, toolbarColorTo));

            toolbar.setTitleTextColor(ColorBlender.applyAlpha(progress, toolBarTextColor));
        }

        // Applys progress value to cover image.
        coverImage.setImageAlpha((int)(progress * 255));
    }

}
