/*
 * Draws a stroked open path scaled to the drawable's bounds, so the same arrow fits whatever size
 * the host view gives it. Alpha and colour filter are passed straight to the one shared Paint.
 */
package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A right-pointing chevron in [color]. */
class ArrowDrawable(color: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    override fun draw(canvas: Canvas) = with(bounds) {
        canvas.drawPath(Path().apply {
            // The arrow spans the middle third horizontally and the middle half vertically. For
            // 36×36 bounds at the origin it runs (12,9) → (24,18) → (12,27).
            moveTo(left + width() / 3f, top + height() / 4f)
            lineTo(left + width() * 2 / 3f, exactCenterY())
            lineTo(left + width() / 3f, bottom - height() / 4f)
        }, paint)
    }

    /**
     * The intrinsic size is 36 pixels a side. The 4-pixel stroke width does not scale with the
     * bounds.
     */
    override fun getIntrinsicWidth() = 36

    override fun getIntrinsicHeight() = 36

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
