package ui

import android.view.View
import theme.ThemeSelector

object ViewUtils {
    fun hideView(parent: View, id: Int) {
        parent.findViewById<View>(id)?.visibility = View.GONE
    }

    fun getTintColor() = ThemeSelector.primaryColor()
}
