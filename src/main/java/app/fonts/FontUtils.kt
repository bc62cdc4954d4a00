package app.fonts

import android.content.Context
import android.graphics.Typeface

// Not in package fonts: a top-level fonts/ on the class path hides Robolectric's own fonts.
object FontUtils {
    /** The typeface of the app's icon glyphs; the app's glyphs are plain characters. */
    fun getIconTypeface(context: Context): Typeface = Typeface.DEFAULT
}
