package com.torlanix.ixrorix.order;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import rm.Dismissible;

import sm.ContentVisibilityCallback;
import sm.DropdownContentView;
import sm.OverlayClickListener;

import app.context.AnimRes;
import app.context.IdRes;

/**
 * A toggle-able container. Its child with id {@code dropdown_content} is used as the
 * content view that slides in from above while the rest of the layout is dimmed by an overlay.
 */
public class DropdownLayout extends RelativeLayout implements ISearchDropdownView {

    /**
     * Full-size first child, created in the constructor. It dims the screen and handles outside
     * clicks through OverlayClickListener.
     */
    public View overlay;

    public View content;

    /**
     * Set in onLayout from the top coordinate t in the parent.
     */
    public int layoutTop;
    public boolean expanded = false;
    /**
     * True from the fade animation's start callback until its end. While it is true, toggle and
     * hide do nothing.
     */
    public boolean animating = false;

    /**
     * Set in onLayout. Showing translates content down by this much.
     */
    public int contentHeight;

    public ToggleListener toggleListener;

    public DropdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stays invisible except while expanded and during the hide animation.
        setVisibility(INVISIBLE);

        overlay = new View(getContext());
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        overlay.setLayoutParams(params);
        overlay.setOnClickListener(
                new OverlayClickListener(this));
        addView(overlay);
    }

    /**
     * Hides current view if it is expanded
     */
    public void hide(HideCallback callback) {
        // A hide request made during an animation is dropped and its callback is never called.
        if (!animating) {
            if (expanded) {
                toggle(callback);
            } else {
                if (callback != null) {
                    ((Dismissible) callback).dismiss();
                }
            }
        }
    }

    public void toggle(final HideCallback callback) {
        // shouldExpand is the target state, not the current one.
        boolean shouldExpand = !expanded;
        // Without a child with id dropdown_content, toggling does nothing.
        if (!animating && content != null) {
            if (shouldExpand) {
                expanded = true;
                setVisibility(VISIBLE);
                setClickable(true);
                content.setClickable(true);
                // Black at alpha 0x99 (about 60%) dims what lies behind.
                overlay.setBackgroundColor(Color.parseColor("#99000000"));

                if (content instanceof ContentVisibilityCallback) {
                    ((ContentVisibilityCallback) content).onContentShow();
                }

                Animation fadeIn = AnimationUtils.loadAnimation(getContext(), AnimRes.fade_in);

                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (toggleListener != null) {
                            toggleListener.onShowStart();
                        }

                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;

                        if (toggleListener != null) {
                            toggleListener.onShown();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                Animation translate = AnimationUtils.loadAnimation(getContext(),
                        AnimRes.search_enter_top);
                translate.setFillAfter(true);
                translate.setFillEnabled(true);

                // Content starts laid out just above the top edge. With height 300, translating by
                // 300 brings its bottom from the top padding line down to 300 below it.
                content.animate()
                        .setDuration(250)
                        .translationY(contentHeight)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();

                overlay.startAnimation(fadeIn);

            } else {
                expanded = false;
                Animation fadeOut = AnimationUtils.loadAnimation(getContext(), AnimRes.fade_out);

                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (toggleListener != null) {
                            toggleListener.onHideStart();
                        }

                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Visibility, the callback, onContentHide and onHidden all wait until the
                        // fade-out ends.
                        animating = false;
                        setVisibility(INVISIBLE);
                        setClickable(false);

                        if (callback != null) {
                            ((Dismissible) callback).dismiss();
                        }

                        if (content instanceof ContentVisibilityCallback) {
                            ((ContentVisibilityCallback) content).onContentHide();
                        }

                        if (toggleListener != null) {
                            toggleListener.onHidden();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // The dim is cleared immediately, before the fade-out runs.
                overlay.setBackgroundColor(Color.TRANSPARENT);

                // This returns content to translation 0, its hidden place above the top edge.
                content.animate()
                        .setDuration(250)
                        .translationY(0)
                        .start();

                overlay.startAnimation(fadeOut);
            }
        }
    }

    public View getContent() {
        return content;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        content = findViewById(IdRes.dropdown_content);

        if (content instanceof DropdownContentView) {

            ((DropdownContentView) content).setISearchDropdownView(this);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        int count = getChildCount();
        // Only the top coordinate is kept. Children are placed in this layout's own coordinates.
        layoutTop = t;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            int height = child.getMeasuredHeight();

            // Content view is placed above the top edge
            if (child.getId() == IdRes.dropdown_content) {
                contentHeight = height;
                height = height * -1;
                // For height 300 the content spans from -300 + paddingTop to paddingTop, so it
                // starts hidden above the top edge.
                child.layout(0, (height) + getPaddingTop(), r - l, getPaddingTop());
            } else {
                // This is for the transparent overlay
                child.layout(0, getPaddingTop(), r - l, b - t + getPaddingTop());
            }
        }
    }

    /**
     * Top padding shifts both the content's resting place and the overlay down.
     */
    public void setOffset(int paddingTop) {
        setPadding(0, paddingTop, 0, 0);
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public interface ToggleListener {
        void onShowStart();

        void onHideStart();

        void onShown();

        void onHidden();
    }

    /**
     * Marker type only. hide and toggle cast it to Dismissible.
     */
    public interface HideCallback {
    }
}
