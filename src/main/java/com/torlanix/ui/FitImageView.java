package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import o4.DensityUtils;

import app.context.AppContextHolder;

/**
 * nine yi fit image view.
 * set size as image compact size.
 */
public class FitImageView extends ImageView {

    /**
     * nine yi fit image view.
     *
     * @param context  the context.
     * @param attrs An AttributeSet object.
     */
    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // keep the drawable's aspect ratio when one side is unspecified
        if (getDrawable() != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int h = 0;
            int w = 0;
            // Only the spec sizes are checked, not their modes. A size of 0 marks the side to
            // derive.
            if(height == 0 && width == 0){
                setMeasuredDimension(width, height);
            }else if (height == 0) {
                // Example: drawable 800x600 with width 400 gives h = 300. The result is capped at
                // 400dp.
                h = getDrawable().getIntrinsicHeight() * width / getDrawable().getIntrinsicWidth();
                h = Math.min(DensityUtils.dpToPx(400.0F, AppContextHolder.getResources().getDisplayMetrics()), h);
                w = width;
                setMeasuredDimension(w, h);
            } else if (width == 0) {
                // The derived width has no cap.
                w = getDrawable().getIntrinsicWidth() * height / getDrawable().getIntrinsicHeight();
                h = height;
                setMeasuredDimension(w, h);
            } else {
                setMeasuredDimension(width, height);
            }
        }
    }
}
