/*
 * Writes the bitmap as PNG into the cache file; use closes the stream even when compress throws,
 * and PNG ignores the quality of 100.
 */
package com.google.android.exoplayer2.video

import android.graphics.Bitmap
import com.squareup.picasso.Target
import n8.ImageCache

/** Saves the member card picture [bitmap] that [target] received to the image cache (the app's own class). */
class MemberCardImageSaver(private val target: Target, private val bitmap: Bitmap) : Runnable {
    override fun run() {
        ImageCache().getCacheFile().outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
