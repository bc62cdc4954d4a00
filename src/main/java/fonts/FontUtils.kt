package fonts

import android.content.Context
import android.graphics.Typeface

object FontUtils {
    /** The typeface of the app's icon glyphs; the app's glyphs are plain characters. */
    fun getIconTypeface(context: Context): Typeface = Typeface.DEFAULT
}
