package truba.touchgallery

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The full-screen pictures' pager. */
class NineyiGalleryViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
