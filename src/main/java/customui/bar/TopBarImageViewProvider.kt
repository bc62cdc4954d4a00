package customui.bar

import android.widget.ImageView
import app.context.IdRes

/**
 * Function object that finds the top bar image view by id on every call, without caching it.
 */
internal class TopBarImageViewProvider(private val view: TopBarView) : () -> ImageView {

    override fun invoke(): ImageView {
        return view.rootView.findViewById<ImageView>(IdRes.custom_ui_top_bar_image_view)
    }
}
