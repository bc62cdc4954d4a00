/*
 * Subclasses bind whatever item object their row gets; the type check is theirs.
 */
package app.cms

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A CMS row of the home list. */
abstract class CmsItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    abstract fun bindItem(item: Any)
}
