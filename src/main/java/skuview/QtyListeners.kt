/*
 * Connects a QtyLayout's LiveData and views. QtyObserver routes changes by its code,
 * QtyClickListener steps qty with the buttons, and SubCategoryItem checks typed quantities. An
 * unset qty counts as 1 and an unset maxQty as 0.
 */
package skuview

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.torlanix.data.model.promotionprice.SkuProperty
import com.torlanix.product.sku.QtyLayout

/** Passes the SKU (0), the max quantity (1) or the quantity (2) to the layout. */
class QtyObserver(private val layout: QtyLayout, private val code: Int) : Observer<Any?> {
    /**
     * Any code other than 0 and 1 takes the quantity path.
     */
    override fun onChanged(value: Any?) = when (code) {
        0 -> QtyLayout.onSelectedSkuChanged(layout, value as SkuProperty?)
        // Rebuilds the buttons from the current quantity, or 1 if none is set.
        1 -> layout.updateButtons(layout.qty.value ?: 1)
        else -> QtyLayout.onQtyChanged(layout, value as Int?)
    }
}

/** Plus (0) up to the max quantity, minus (1) down to 1; with no SKU chosen (max 0) it asks for one. */
class QtyClickListener(private val layout: QtyLayout, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val qty = layout.qty.value ?: 1
        val max = layout.maxQty.value ?: 0
        // The checks run in order, so with max 0 even the minus button shows the choose-a-SKU
        // toast.
        when {
            max == 0 -> layout.showChooseCorrectToast()
            // Minus at 1 does nothing and shows no toast.
            code == 1 -> if (qty > 1) layout.qty.value = qty - 1
            // Plus with qty 4 and max 5 gives 5; pressed again at 5, it shows the max toast.
            qty < max -> layout.qty.value = qty + 1
            else -> layout.showMaxQtyToast(max)
        }
    }
}

/** Typed quantities: below 1 asks for a correct one, above the max is cut to it. */
class SubCategoryItem(private val layout: QtyLayout) : TextWatcher {
    var isActive = true
    var skipTextUpdate = false

    override fun afterTextChanged(s: Editable) {
        if (!isActive) return
        // Empty or non-numeric text counts as 0 and only shows the toast; qty is left as it was.
        val qty = s.toString().toIntOrNull() ?: 0
        val max = layout.maxQty.value ?: 0
        // Typed 7 with max 5 shows the max toast and sets qty to 5. With max 0, typed 3 shows the
        // toast for 0 and sets qty to 0. Only an accepted value sets skipTextUpdate before qty is
        // posted.
        when {
            qty < 1 -> layout.showChooseCorrectToast()
            qty > max -> { layout.showMaxQtyToast(max); layout.qty.value = max }
            else -> { skipTextUpdate = true; layout.qty.value = qty }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
