/*
 * A ViewPager whose pages are one centre-cropped ImageView per URL, built by a fresh adapter each
 * time setImageUrls is called.
 */
package com.torlanix.base.views.productinfo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torlanix.R
import core.ImageLoader

/** The pager of a product card's images. */
class ProductImagePagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    fun setImageUrls(urls: List<String>) {
        adapter = object : PagerAdapter() {
            override fun getCount() = urls.size

            // Each page's key object is its ImageView itself, so an identity check is enough.
            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int) = ImageView(context).also {
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                // ImageLoader fills the view for this position's URL, with bg_default passed as
                // the default drawable.
                ImageLoader.getInstance(context).loadImage(urls[position], it, R.drawable.bg_default)
                container.addView(it)
            }

            // Pairs with instantiateItem: the key returned there is the same view that is removed
            // here.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
    }
}
