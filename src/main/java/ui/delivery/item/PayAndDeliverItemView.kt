/*
 * Base for delivery and payment rows that holds the collapsible and expanded flags, which
 * subclasses update through expand and collapse.
 */
package ui.delivery.item

import android.content.Context
import android.widget.LinearLayout
import app.click.DispatchClickListener

/** A payment or delivery row that, when collapsible, opens and closes on a tap after its own click listener. */
abstract class PayAndDeliverItemView(context: Context) : LinearLayout(context) {
    var isCollapsible = false
    var isExpanded = false

    open fun expand() {
        isExpanded = true
    }

    open fun collapse() {
        isExpanded = false
    }

    /**
     * Every listener is wrapped before it is set, a null one included.
     */
    override fun setOnClickListener(listener: OnClickListener?) = super.setOnClickListener(DispatchClickListener(listener, this))
}
