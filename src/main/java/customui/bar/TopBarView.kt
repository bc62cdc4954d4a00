package customui.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The custom-UI top bar; its image is the window's custom_ui_top_bar_image_view. */
class TopBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    internal val imageView by lazy(TopBarImageViewProvider(this))
}
