/*
 * Encodes text into a black-and-white barcode bitmap on a worker thread and delivers it through
 * EventBus.
 */
package barcode

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.torlanix.event.GenBarCodeEvent
import de.greenrobot.event.EventBus

/**
 * Draws a barcode (ZXing) off the main thread and posts it as a GenBarCodeEvent from the main thread,
 * so after the screen that asked has started; no bitmap when the input can't be encoded.
 */
class BarcodeTask(private val width: Int, private val height: Int, private val format: BarcodeFormat) {
    /**
     * Each call starts its own thread, and nothing cancels or reuses it.
     */
    fun execute(input: String) = Thread {
        // Any failure, including input the format can't encode, yields a null bitmap rather than
        // an exception.
        val bitmap = runCatching { encode(input, format, width, height) }.getOrNull()
        // The event carries the input too, so receivers can tell which request it answers.
        Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(GenBarCodeEvent(bitmap, input)) }
    }.start()

    companion object {
        fun encode(input: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
            val matrix = MultiFormatWriter().encode(input, format, width, height)
            // Pixels are stored row by row: index 4 of a width-3 matrix is x 1, y 1.
            val pixels = IntArray(matrix.width * matrix.height) { if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        }
    }
}
