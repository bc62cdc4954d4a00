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
    fun execute(input: String) = Thread {
        val bitmap = runCatching { encode(input, format, width, height) }.getOrNull()
        Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(GenBarCodeEvent(bitmap, input)) }
    }.start()

    companion object {
        fun encode(input: String, format: BarcodeFormat, w: Int, h: Int): Bitmap {
            val m = MultiFormatWriter().encode(input, format, w, h)
            val pixels = IntArray(m.width * m.height) { if (m.get(it % m.width, it / m.width)) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, m.width, m.height, Bitmap.Config.ARGB_8888)
        }
    }
}
