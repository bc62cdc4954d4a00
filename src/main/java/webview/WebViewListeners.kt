/*
 * Listeners for an activity's web page: the zoom buttons step the page's text zoom, losing focus
 * hides the keyboard, and link loads are handed to WebNavigator instead of loading in the view.
 */
package webview

import android.app.Activity
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torlanix.R
import navigation.WebNavigator
import util.KeyboardUtils

/** Zooms the page by [step] percent, within 50 % to 300 %. */
private fun Activity.zoom(step: Int) = findViewById<WebView>(R.id.id_web_content).settings.run { textZoom = (textZoom + step).coerceIn(50, 300) }

class ZoomInClickListener(private val activity: Activity) : View.OnClickListener {
    /**
     * Each step adds 25 points: from 100 one tap gives 125, and at 300 a further tap stays at 300.
     */
    override fun onClick(v: View) = activity.zoom(25)
}

class ZoomOutClickListener(private val activity: Activity) : View.OnClickListener {
    /**
     * At 50 a tap stays at 50, and from 60 the result of 35 is raised to 50.
     */
    override fun onClick(v: View) = activity.zoom(-25)
}

/** Hides the keyboard when the page loses focus. */
class FocusChangeListener(private val activity: Activity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) KeyboardUtils.hideKeyboard(activity, v)
    }
}

/** Links in the page open in the browser. */
class ProductWebViewClient(private val activity: Activity) : WebViewClient() {
    /**
     * Returning true stops the WebView from loading the request itself; the hand-off to
     * WebNavigator runs first, then true is returned.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = true.also { WebNavigator.openUrl(activity, request.url.toString()) }
}
