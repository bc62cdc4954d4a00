/*
 * Turns a glyph from a string resource into a square Drawable sized in dp, with the glyph drawn
 * centred in the given colour. Both create functions end in load, and a null context falls back to
 * the app context.
 */
package theme

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.context.AppContextHolder

/** Icons of the icon font (a glyph string resource) drawn in a colour. */
object IconLoader {
    fun createIcon(context: Context?, iconResId: Int, color: Int): Drawable = load(context, null, iconResId, color)

    fun createIconDrawable(context: Context?, icon: Int, textSizeSp: Float, color: Int): Drawable = load(context, textSizeSp, icon, color)

    /** [sizeDp] defaults to 24dp. */
    fun load(context: Context?, sizeDp: Float?, iconResId: Int, color: Int): Drawable {
        val res = (context ?: AppContextHolder.context).resources
        // The size is dp times density, truncated, so 24dp at density 2.625 gives 63px;
        // createIconDrawable's textSizeSp is used here as a dp size.
        return GlyphDrawable(res.getString(iconResId), color, ((sizeDp ?: 24f) * res.displayMetrics.density).toInt())
    }

    private class GlyphDrawable(val glyph: String, color: Int, val size: Int) : Drawable() {
        /**
         * The glyph's text size is 80% of the box, and Align.CENTER centres it horizontally on the
         * x given to drawText.
         */
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = color; it.textSize = size * .8f; it.textAlign = Paint.Align.CENTER }

        override fun draw(canvas: Canvas) {
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyph
            // vertically: ascent -40 and descent 10 put the baseline 15px below the centre.
            canvas.drawText(glyph, bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint)
        }

        override fun getIntrinsicWidth() = size
        override fun getIntrinsicHeight() = size
        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
