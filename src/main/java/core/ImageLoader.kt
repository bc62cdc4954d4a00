package core

import android.app.Application
import androidx.annotation.DrawableRes

/** The app's image loader; placeholder is the drawable shown while an image loads. */
class ImageLoader(val application: Application, @DrawableRes val placeholder: Int) {
    companion object {
        var instance: ImageLoader? = null
    }
}
