/*
 * Replaces its span's characters with text drawn in typeface. getSize reports the width of text,
 * so layout reserves exactly that space. draw places the baseline so the glyph sits vertically
 * centred within lineHeight, whatever the surrounding font.
 */
package com.torlanix.product.deliverypayment

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.style.ReplacementSpan

/** Draws [text] (e.g. an icon-font glyph) in [typeface], centred in a line [lineHeight] px high. */
class AlignedTypefaceSpan(private val text: String, private val typeface: Typeface, private val lineHeight: Int) : ReplacementSpan() {
    /**
     * A copy is made so the shared paint passed in keeps its own typeface.
     */
    private fun paint(base: Paint) = Paint(base).also { it.typeface = typeface }

    override fun getSize(paint: Paint, t: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) =
        Math.round(paint(paint).measureText(text))

    override fun draw(canvas: Canvas, t: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = paint(paint)
        // ascent is negative. With lineHeight 40, ascent -30 and descent 8, the baseline lands at
        // top + (40 - 8 + 30) / 2 = top + 31, so the glyph spans top + 1 to top + 39.
        canvas.drawText(text, x, top + (lineHeight - p.descent() - p.ascent()) / 2, p)
    }
}
