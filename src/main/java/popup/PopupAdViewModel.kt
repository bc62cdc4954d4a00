/*
 * Publishes the ad's image and texts from init, then, for the count-down display type only, ticks
 * once a second on the main thread. Each tick lowers the seconds and closes the ad at zero.
 * release stops ticking but keeps the count, and recover resumes it; a close, by timer or by
 * opening the link, stops it for good.
 */
package popup

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlanix.popupad.PopupAdDisplayType
import com.torlanix.popupad.PopupAdWrapper
import web.WebLauncher

/** The pop-up ad's state: its image and texts, its countdown (paused while released) and its closing. */
class PopupAdViewModel : ViewModel() {
    lateinit var popupAdWrapper: PopupAdWrapper
    val imageUrl = MutableLiveData<String>()
    val manualTriggered = MutableLiveData<Unit>()
    val countDownTriggered = MutableLiveData<Unit>()
    val countDownText = MutableLiveData<Int>()
    val durationText = MutableLiveData<String>()
    val closeObservable = MutableLiveData<Unit>()
    private val handler = Handler(Looper.getMainLooper())
    private var counting = false
    private val tick = object : Runnable {
        override fun run() {
            // init must have set the count first; e.g. from 3 the ticks show 2 and 1, and the
            // third reaches 0 and closes instead of scheduling another.
            countDownText.value = countDownText.value!! - 1
            if (countDownText.value!! > 0) handler.postDelayed(this, 1000) else tryClose()
        }
    }

    fun init(ad: PopupAdWrapper) {
        popupAdWrapper = ad
        imageUrl.value = ad.imageUrl
        durationText.value = ad.duration
        countDownText.value = ad.countDownSeconds
        counting = PopupAdDisplayType.fromValue(ad.displayType) == PopupAdDisplayType.CountDown
        recover()
    }

    fun release() = handler.removeCallbacks(tick)

    fun recover() {
        // Clearing first keeps at most one pending tick, so calling recover twice does not speed
        // the count.
        release()
        if (counting) handler.postDelayed(tick, 1000)
    }

    fun tryClose() {
        // Clearing counting stops a later recover from restarting the timer.
        counting = false
        release()
        closeObservable.value = Unit
    }

    /** Opens the ad's link and closes the ad. */
    fun tryOpenAd(view: View) {
        popupAdWrapper.linkUrl?.let { WebLauncher.openUrl(view.context, it, false) }
        tryClose()
    }

    override fun onCleared() = release()
}
