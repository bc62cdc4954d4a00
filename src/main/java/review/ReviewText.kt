/*
 * Builds the review count label with one ClickableSpan over the whole text. Taps reach onClick
 * only when the TextView passes clicks to spans, as LinkMovementMethod does.
 */
package review

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.torlanix.R

/** "N reviews", tappable. */
fun getReviewsQtyText(context: Context, qty: Int, salePageId: String, onClick: () -> Unit): CharSequence =
    SpannableString(context.getString(R.string.product_reviews_qty, qty)).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
