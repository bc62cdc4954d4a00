/*
 * Builds colour state lists from an on colour and an off colour and applies them to text,
 * backgrounds, image tints and drawables, and also sets two badge looks. Every colour method uses
 * the same state table, so a selected or pressed view takes the on colour and every other view the
 * off colour.
 */
package viewstyle

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import theme.ThemeSelector

/** Colours by state: the first is the selected (or pressed) one, the second the normal one. */
object ViewStyles {
    /**
     * Order matters, because a state list uses the first spec that matches and the empty spec
     * matches every view, so it must stay last.
     */
    private val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(android.R.attr.state_pressed), intArrayOf())

    /**
     * The colours line up with the state specs by index: on for selected and for pressed, off for
     * everything else.
     */
    private fun colors(on: Int, off: Int) = ColorStateList(states, intArrayOf(on, on, off))

    @JvmStatic fun applyTextColors(view: TextView, on: Int, off: Int) = view.setTextColor(colors(on, off))

    /** A shape background keeps its shape and takes the colours. */
    @JvmStatic fun applyBackground(view: View, on: Int, off: Int) {
        val background = view.background
        // Any other background, such as a picture or a ripple, is replaced with plain colour
        // drawables: indices 0 and 1 get on and index 2 gets off.
        if (background is GradientDrawable) background.color = colors(on, off)
        else view.background = StateListDrawable().apply { states.forEachIndexed { index, state -> addState(state, ColorDrawable(if (index < 2) on else off)) } }
    }

    @JvmStatic fun applyImageTint(view: ImageView, on: Int, off: Int) {
        view.imageTintList = colors(on, off)
    }

    @JvmStatic fun tintDrawable(drawable: Drawable, on: Int, off: Int) = drawable.setTintList(colors(on, off))

    /** A count badge: small bold text. */
    @JvmStatic fun applyBadgeStyle(view: TextView) {
        // The one-argument setter takes the size in sp.
        view.textSize = 11f
        // A null typeface means the default family, so any custom font the view had is lost.
        view.setTypeface(null, Typeface.BOLD)
    }

    /** A label badge ("N"): a rounded outline in the badge colour. */
    @JvmStatic fun applyBadgeLabel(view: TextView) {
        view.background = GradientDrawable().apply {
            // The drawable caps the radius at half of the shorter side, so any badge up to 198 px
            // tall gets fully round ends.
            cornerRadius = 99f
            // The stroke is 2 px wide with no fill, and it takes the badge colour from the moment
            // this method is called.
            setStroke(2, ThemeSelector.badgeColor())
        }
    }
}
