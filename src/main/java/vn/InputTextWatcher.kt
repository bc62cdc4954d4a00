/*
 * Hides a shown error once the input is emptied. Typing new text leaves the error in place, and an
 * input with no error showing is not touched.
 */
package vn

import android.text.Editable
import android.text.TextWatcher
import com.torlanix.ui.TorlaNixInputView

/** A cleared input is no longer in error. */
class InputTextWatcher(private val view: TorlaNixInputView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (s.isEmpty() && view.errorShown) view.hideError()
    }
}
