package l5

import android.widget.LinearLayout

/** The bar above a product list and its height in pixels. */
class TabBarConfig(val tabBar: LinearLayout, val height: Int, offset: Int)
