/*
 * Valid-points page whose pull-to-refresh reloads through the presenter.
 */
package jaltadex

import android.content.Context

class ValidPointListView(val parentView: JaltaDexView, context: Context) : PointListView(context) {
    override fun onRefresh() = parentView.presenter.loadData(true)
}
