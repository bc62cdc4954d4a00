/*
 * Gives the view a rectangle outline from the top-left corner, sized from the app bar each time an
 * outline is requested. The view passed in is not measured.
 */
package vn

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.google.android.material.appbar.AppBarLayout

/** The app bar's whole bounds as its outline, so its elevation shadow shows with any background. */
class AppBarOutlineProvider(private val appBar: AppBarLayout) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) = outline.setRect(0, 0, appBar.width, appBar.height)
}
