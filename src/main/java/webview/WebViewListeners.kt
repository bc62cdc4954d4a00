package webview

import android.app.Activity
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torlanix.R
import navigation.WebNavigator
import util.KeyboardUtils

private fun Activity.webView() = findViewById<WebView>(R.id.id_web_content)

class ZoomInClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.webView().zoomIn()
    }
}

class ZoomOutClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.webView().zoomOut()
    }
}

/** Hides the keyboard when the page loses focus. */
class FocusChangeListener(private val activity: Activity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) KeyboardUtils.hideKeyboard(activity, v)
    }
}

/** Links in the page open in the browser. */
class ProductWebViewClient(private val activity: Activity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = true.also { WebNavigator.openUrl(activity, request.url.toString()) }
}
