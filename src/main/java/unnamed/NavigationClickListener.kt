package unnamed

import android.view.View
import android.widget.FrameLayout

/** A click that each screen's constructor gives its meaning. */
class NavigationClickListener private constructor(private val action: () -> Unit) : View.OnClickListener {
    /** Takes away the cover over the protected member data. */
    constructor(cover: FrameLayout) : this({ cover.visibility = View.GONE })

    override fun onClick(v: View) = action()
}
