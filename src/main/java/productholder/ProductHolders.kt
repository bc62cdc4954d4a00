/*
 * Base row holders for the product list: one keeps a reference to its ProductAdapter, one carries
 * lifecycle owners plus attach and detach hooks, and a web view row builds on the second.
 */
package productholder

import android.view.View
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import product.secondscreen.adapter.ProductAdapter
import recycler.ItemViewHolder

/** A row that calls back into its adapter. */
abstract class AdapterBoundViewHolder(itemView: View) : ItemViewHolder(itemView) {
    @JvmField var adapter: ProductAdapter? = null
}

/** A row told its owners and when it is attached or detached. */
abstract class LifecycleViewHolder(itemView: View) : ItemViewHolder(itemView) {
    var viewModelStoreOwner: ViewModelStoreOwner? = null
    var lifecycleOwner: LifecycleOwner? = null

    abstract fun onAttached()
    abstract fun onDetached()
}

/** The HTML description's row; its web view runs only while attached. */
class WebViewHolder(@JvmField val webView: WebView) : LifecycleViewHolder(webView) {
    /**
     * Binding changes nothing on this row.
     */
    override fun bind(item: Any?, position: Int) = Unit
    override fun onAttached() = webView.onResume()
    override fun onDetached() = webView.onPause()
}
