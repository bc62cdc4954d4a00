/*
 * Feeds a ViewPager one ImageView per URL. Each view is created when the pager asks for its page
 * and removed when the pager releases it.
 */
package gallery

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import core.ImageLoader

/** Full-screen pictures of [urls]; a tap goes to [clickListener]. */
class GalleryPagerAdapter(private val context: Context, private val urls: List<String>, private val clickListener: View.OnClickListener) : PagerAdapter() {
    override fun getCount() = urls.size

    /**
     * The page object is the ImageView itself, so identity comparison matches a page to its view.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int) = ImageView(context).also {
        ImageLoader.getInstance(context).load(urls[position], it)
        // Every page shares one listener, which receives the tapped ImageView.
        it.setOnClickListener(clickListener)
        container.addView(it)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
