package app.cms

import android.view.View
import com.torlanix.data.bffmodel.salepage.RelatedCategory

/** A tap on [view], the row of [category]. */
class RelatedCategoryClickListener(private val onItemClick: () -> Unit, val category: RelatedCategory, val view: View) : View.OnClickListener {
    override fun onClick(v: View) = onItemClick()
}
