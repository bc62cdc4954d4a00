/*
 * Shows product pictures in a ViewPager, one ImageView per item, built when the pager asks for it.
 * Taps are reported to the listener by position. setAdapterItems replaces the whole list.
 */
package gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import core.ImageLoader
import image.ProductImageItem

/** The product's pictures; a tap reports the picture's position. */
class ProductImageAdapter : PagerAdapter() {
    fun interface Listener {
        fun onImageClick(position: Int)
    }

    var listener: Listener? = null
    private var items: List<ProductImageItem> = emptyList()

    fun setAdapterItems(items: List<ProductImageItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * POSITION_NONE makes the pager rebuild its pages after notifyDataSetChanged, so no page is
     * kept with a stale item.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int) = ImageView(container.context).also {
        it.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.getInstance(it.context).load(items[position].imageUrl, it)
        // listener is read at tap time, so a listener set later still gets taps. The position is
        // the one captured when the page was built.
        it.setOnClickListener { listener?.onImageClick(position) }
        container.addView(it)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
