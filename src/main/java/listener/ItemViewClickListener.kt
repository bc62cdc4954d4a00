/*
 * A single-method callback that receives a clicked item view.
 */
package listener

import android.view.View

fun interface ItemViewClickListener {
    fun onItemViewClick(view: View)
}
