/*
 * EditText that can show a phone number with some digits replaced by asterisks while keeping the
 * unmasked text in realText. It registers itself as its own text watcher and focus listener. After
 * the first focus, typed text is copied into realText. setText stores the given text, shows a
 * masked form when masking is on, and then restores realText. A tap on the right compound drawable
 * calls a cancel listener and clears the field, and setOnFocusChangeListener is overridden to log
 * a stack trace instead of registering a listener.
 */
package com.torlanix.brivanor.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.torlanix.ui.TorlaNixInputView;

import session.AppSession;

import java.util.Objects;

public class MaskEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    public interface OnCancelClickListener {
        void onCancel();
    }

    /**
     * Starts empty and holds the unmasked text, coming either from setText or from typing after
     * focus.
     */
    public CharSequence realText = "";
    public boolean isMask = false;

    /**
     * False until the first focus gain and never reset; until then only setText updates realText.
     */
    public boolean focusGained = false;

    public OnCancelClickListener cancelClickListener;
    public OnFocusChangeListener userFocusListener;

    public MaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering itself lets onTextChanged keep realText in step with typing.
        this.addTextChangedListener(this);
        // Calls super because this class's own setOnFocusChangeListener does not register
        // listeners.
        super.setOnFocusChangeListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing.
    }

    public CharSequence getRealText() {
        return realText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            this.focusGained = true;
        // Nothing in this class assigns userFocusListener; as a public field it has to be set
        // directly to receive forwarded focus changes.
        if (this.userFocusListener != null)
            this.userFocusListener.onFocusChange(v, hasFocus);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        try {
            throw new Exception("should not use this");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only record typed text once the field has gained focus.
        if (this.focusGained)
            this.realText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing.
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right-hand compound drawable. The tap counts when its x, in this
            // view's own coordinates, falls within that drawable's width from the right edge.
            if (getCompoundDrawables()[2] != null) {
                if (event.getX() >= (getWidth() - getCompoundDrawables()[2]
                        .getBounds().width())) {
                    // Clearing only happens when a listener is set. setText("") goes through the
                    // override below, which shows an empty string unmasked and sets realText to
                    // empty.
                    if (this.cancelClickListener != null) {
                        this.cancelClickListener.onCancel();
                        setText("");
                    }
                }
            }
        }
        // The event is always passed on, so normal cursor handling still runs after a cancel tap.
        return super.onTouchEvent(event);
    }

    public void setIsMask(boolean isMask) {
        // Takes effect on the next setText; text already shown is not masked again.
        this.isMask = isMask;
    }

    public void setOnCancelClickListener(
            OnCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Set first so realText holds the caller's text even on the early return.
        this.realText = text;
        if (!this.isMask || text == null) {
            super.setText(text, type);
            return;
        }
        // Mask part of the number that follows the "+code " prefix.
        StringBuilder display = new StringBuilder(text);
        // Only the first space is used, and text lacking a plus or a space is shown unmasked.
        // Example: for "+12 345678901" the space is at 3 and nine characters follow, so indexes 8
        // to 12 become "****", giving "+12 3456****1". For "+12 34567" five characters follow, so
        // the last three become "***", giving "+12 34***".
        if (display.toString().contains("+") && display.toString().contains(" ")) {
            int charPosition = display.toString().indexOf(" ");
            CharSequence chars = text.subSequence(
                    charPosition + 1, text.length());
            try {
                if (chars.length() > 7) {
                    display
                            .replace(charPosition + 5, charPosition + 9, "****");
                } else if (chars.length() <= 7) {
                    int length = text.length();
                    display.replace(length - 3, length, "***");
                }
            } catch (Exception e) {
                e.toString();
                Objects.requireNonNull(AppSession.INSTANCE);
                super.setText(display.toString(), type);
            }
        }
        super.setText(display.toString(), type);
        // Showing the masked text ran onTextChanged, which recorded the masked digits.
        this.realText = text;
    }
}
