/*
 * Combines a title, a MaskEditText and an error message into one input field with a normal look
 * and an error look. The constructor inflates the layout and sets default colours, backgrounds and
 * icons. XML attributes may then override them, and finally an InputTextWatcher built around this
 * view is attached. showError and hideError switch the background, the right-hand icon, the error
 * visibility and errorShown between the two looks. The setters change the stored ids or pass text
 * and colours on to the child views.
 */
package com.torlanix.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.brivanor.ui.MaskEditText;

import app.context.DrawableRes;
import app.context.IdRes;
import app.context.LayoutRes;
import app.context.StringRes;
import app.context.StyleableRes;

import vn.InputTextWatcher;

public class TorlaNixInputView extends LinearLayout {

    public View.OnFocusChangeListener focusChangeListener;

    public TextView titleView;
    public TextView errorView;
    public MaskEditText inputView;

    public final boolean hasTitleView() {
        return titleView != null;
    }

    public final boolean hasInputView() {
        return inputView != null;
    }

    /**
     * Drawable resource ids for the right-hand icon and the input background; an icon id of 0
     * means no icon is drawn.
     */
    public int normalIcon;
    public int errorIcon;
    public int normalBackground;
    public int errorBackground;
    public boolean errorShown = false;

    public TorlaNixInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = inflate(getContext(), LayoutRes.torlanix_input_layout, this);

        titleView = root.findViewById(IdRes.torlanix_input_title);
        errorView = root.findViewById(IdRes.torlanix_input_error);
        inputView = root.findViewById(IdRes.torlanix_input_edittext);

        // Defaults are set first so the XML attributes below only have to override them; without
        // attrs these values stay.
        normalBackground = DrawableRes.torlanix_input_selector;
        errorBackground = DrawableRes.bg_torlanix_input_line_error;

        normalIcon = 0;
        errorIcon = DrawableRes.icon_common_clear;

        errorView.setText(getResources().getString(StringRes.torlanix_input_view_error_msg));

        titleView.setTextColor(Color.parseColor("#666666"));
        errorView.setTextColor(Color.parseColor("#ff5533"));
        inputView.setBackgroundResource(normalBackground);

        // Each attribute read falls back to the default already chosen, so an attribute missing
        // from the XML keeps that default; normalIcon falls back to 0, which means no icon.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.TorlaNixInputView, 0, 0);

            String title = array.getString(StyleableRes.TorlaNixInputView_inputTitle);
            int textColor = array.getColor(StyleableRes.TorlaNixInputView_inputTextColor
                    , Color.parseColor("#666666"));

            String error = array.getString(StyleableRes.TorlaNixInputView_errorMsg);

            int errorMsgColor = array.getColor(StyleableRes.TorlaNixInputView_errorMsgColor
                    , Color.parseColor("#ff5533"));

            normalIcon = array.getResourceId(StyleableRes.TorlaNixInputView_normalIcon, 0);
            errorIcon = array.getResourceId(StyleableRes.TorlaNixInputView_errorIcon, errorIcon);
            normalBackground = array.getResourceId(StyleableRes.TorlaNixInputView_normalBackground, normalBackground);
            errorBackground = array.getResourceId(StyleableRes.TorlaNixInputView_errorBackground, errorBackground);

            if (title != null) {
                titleView.setText(title);
            }

            titleView.setTextColor(textColor);

            if (error != null) {
                errorView.setText(error);
            }

            errorView.setTextColor(errorMsgColor);
            // Applied again because the XML may have changed normalBackground.
            inputView.setBackgroundResource(normalBackground);

            // The TypedArray must be recycled once all attributes have been read.
            array.recycle();
        }

        inputView.addTextChangedListener(new InputTextWatcher(this));
    }

    public void hideError() {
        errorView.setVisibility(GONE);
        inputView.setBackgroundResource(normalBackground);
        // Only the right-hand slot is set; passing 0 for the other slots clears any left, top or
        // bottom drawable.
        inputView.setCompoundDrawablesWithIntrinsicBounds(0, 0
                , normalIcon, 0);
        inputView.setOnCancelClickListener(null);

        errorShown = false;
    }

    public void showError() {
        errorView.setVisibility(VISIBLE);
        inputView.setBackgroundResource(errorBackground);
        inputView.setCompoundDrawablesWithIntrinsicBounds(0, 0
                , errorIcon, 0);
        inputView.setOnCancelClickListener(new MaskEditText.OnCancelClickListener() {
            @Override
            public void onCancel() {

            }
        });

        // errorShown records which look was applied last, and only these two methods set it.
        errorShown = true;
    }

    public TextView getErrorTextView() {
        return errorView;
    }

    public MaskEditText getInputView() {
        return inputView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setErrorIcon(int resId) {
        // Only stored: the new icon appears on the next showError call, not on an error that is
        // already shown.
        this.errorIcon = resId;
    }

    public void setErrorMsg(CharSequence msg) {
        errorView.setText(msg);
    }

    public void setHint(String hint) {
        if (hasInputView()) {
            inputView.setHint(hint);
        }
    }

    public void setIcon(int icon) {
        // Applied at once, so calling this while the error is shown replaces the error icon until
        // the next showError or hideError.
        normalIcon = icon;

        if (hasInputView()) {
            inputView.setCompoundDrawablesWithIntrinsicBounds(0, 0, normalIcon, 0);
        }
    }

    public void setText(String text) {
        if (hasInputView()) {
            inputView.setText(text);
        }
    }

    public void setTextColor(int textColor) {
        if (hasInputView()) {
            inputView.setTextColor(textColor);
        }
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        if (hasInputView()) {
            inputView.addTextChangedListener(textWatcher);
        }
    }

    public void setTitle(CharSequence title) {
        if (hasTitleView()) {
            titleView.setText(title);
        }
    }

    public void setTitle(String title) {
        if (hasTitleView()) {
            titleView.setText(title);
        }
    }

    public void setTitleColor(int titleColor) {
        if (hasTitleView()) {
            titleView.setTextColor(titleColor);
        }
    }

    /**
     * A String argument binds to this overload, the more specific type; any other CharSequence
     * goes to the overload above, which has no null check.
     */
    public void setErrorMsg(String msg) {
        if (errorView != null) {
            errorView.setText(msg);
        }
    }

    public void setText(CharSequence text) {
        if (hasInputView()) {
            inputView.setText(text);
        }
    }
}
