/*
 * A row whose EditText takes the width left by any buttons that the enable calls append after it,
 * in call order. The clear and show-password buttons act on that EditText, and playErrorAnimation
 * shakes the whole row sideways.
 */
package com.torlanix.base.views.custom

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.context.StringRes

/** A text field with optional clear and show-password buttons; it shakes to point at an error. */
class CustomInputTextLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField val editText = EditText(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun getText() = editText.text.toString()

    fun enablePasswordMode() {
        // The password variation also makes TextView mask the text, which the toggle later detects
        // through the transformation method.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    /** Shown while the field holds text; empties it. */
    fun enableClearButton() {
        val clear = button(StringRes.input_clear) { editText.setText("") }
        clear.isVisible = false
        editText.doAfterTextChanged { clear.isVisible = !it.isNullOrEmpty() }
    }

    fun enablePasswordToggle() {
        button(StringRes.input_show) {
            // Reading the state from the transformation keeps the toggle right after
            // enablePasswordMode or an earlier tap.
            val hidden = editText.transformationMethod is PasswordTransformationMethod
            editText.transformationMethod = if (hidden) null else PasswordTransformationMethod.getInstance()
            (it as TextView).setText(if (hidden) StringRes.input_hide else StringRes.input_show)
            editText.setSelection(editText.length())
        }
    }

    fun playErrorAnimation(listener: Animator.AnimatorListener) =
        ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 24f, -24f, 12f, -12f, 0f).apply {
            duration = 400
            // Added before start, so the listener also sees the start event.
            addListener(listener)
        }.start()

    private fun button(text: Int, click: (View) -> Unit) = TextView(context).apply {
        setText(text)
        setPadding(24, 16, 24, 16)
        setOnClickListener(click)
        this@CustomInputTextLayout.addView(this)
    }
}
