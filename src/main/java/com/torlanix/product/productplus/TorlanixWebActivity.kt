/*
 * Base activity that shows an HTML string from the launching intent in a zoomable web view, with a
 * themed toolbar, a wallet entry on the bottom navigation and tinted zoom-in and zoom-out buttons.
 * Subclasses supply only setupActionBar, which runs after the toolbar is installed. The web view
 * gets FadeHandler, so it can send messages that fade the zoom button row out after a pause and
 * back in, and it reports gestures to this activity. Lifecycle methods pass pause and resume on to
 * the web view, swap it for a blur image when blurring is enabled, and destroy it on teardown.
 */
package com.torlanix.product.productplus

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import com.torlanix.activity.RetrofitActivity
import com.torlanix.views.NyBottomNavigationView
import com.torlanix.wallet.WalletLauncherActivityStore

import launcher.WalletLauncherStore

import theme.ThemeSelector
import theme.Analytics

import webview.ZoomInClickListener
import webview.ZoomOutClickListener
import webview.FocusChangeListener
import webview.ProductWebViewClient

import blur.BlurSetting

import drawables.DrawableTintUtils

import app.context.ColorRes
import app.context.DrawableRes
import app.context.IdRes
import app.context.LayoutRes
import common.WebViewUtils
import app.context.WalletPageClickListener

abstract class TorlanixWebActivity : RetrofitActivity(), ProductPlusWebView.OnGestureListener {

    /**
     * Nullable so onDestroy can drop the reference; onPause and onResume assume it is set, which
     * holds between onCreate and onDestroy.
     */
    private var webView: ProductPlusWebView? = null
    private lateinit var blurImageView: ImageView
    /**
     * One handler instance is shared with the web view, and its layout must be assigned before any
     * message arrives.
     */
    private var animationHandler = FadeHandler()
    /**
     * Created at construction with this activity; only its launcher is used, in onCreate.
     */
    private val walletLauncherStore: WalletLauncherStore = WalletLauncherActivityStore(this@TorlanixWebActivity)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.product_plus_web_activity)
        val walletLauncher = walletLauncherStore.launcher()
        findViewById<NyBottomNavigationView>(IdRes.bottom_navigation_view)
            ?.setOnWalletPageClickListener(WalletPageClickListener(walletLauncher))
        val toolbar = findToolbar(IdRes.activity_main_toolbar)
        // Theme colours are applied only when the layout has a toolbar, and without one
        // setupActionBar is not called either.
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            setupActionBar()
            val brandBackgroundColor = Analytics.getInstance()
                .getMainThemeColor(ThemeSelector.currentTheme(), ColorRes.default_main_theme_color)
            val fontColor = Analytics.getInstance()
                .getSubThemeColor(ThemeSelector.currentTheme(), ColorRes.default_sub_theme_color)
            toolbar.setBackgroundColor(brandBackgroundColor)
            toolbar.setTitleTextColor(fontColor)
        }

        // The !! throws if the intent carries no extras at all.
        val webSource =
            intent.extras!!.getString("com.torlanix.product.productplus.webviewContent")
        findViewById<LinearLayout>(IdRes.id_linear_scale).also {
            // Assigning layout here fills FadeHandler's lateinit field before setMyHandler hands
            // the handler to the web view further down.
            animationHandler.layout = it
        }
        findViewById<ImageButton>(IdRes.id_imgbtn_scale_zoomin).also { imageButton ->
            DrawableTintUtils.setTintedDrawable(imageButton, DrawableRes.bg_btn_salepage_zoomin, ThemeSelector.tintColor())
            imageButton.setOnClickListener(ZoomInClickListener(this@TorlanixWebActivity))
        }
        findViewById<ImageButton>(IdRes.id_imgbtn_scale_zoomout).also { imageButton ->
            DrawableTintUtils.setTintedDrawable(imageButton, DrawableRes.bg_btn_salepage_zoomout, ThemeSelector.tintColor())
            imageButton.setOnClickListener(ZoomOutClickListener(this@TorlanixWebActivity))
        }

        blurImageView = findViewById(IdRes.product_plus_web_activity_blur_iv)

        // Built-in zoom is on while the on-screen zoom controls are hidden, so zoom works by
        // gesture and by the tinted buttons.
        webView = findViewById<ProductPlusWebView>(IdRes.id_web_content).also {
            it.settings.javaScriptEnabled = true
            it.settings.loadsImagesAutomatically = true
            it.settings.setSupportZoom(true)
            it.settings.displayZoomControls = false
            it.settings.builtInZoomControls = true
            it.webChromeClient = WebChromeClient()
            it.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            it.onFocusChangeListener = FocusChangeListener(this@TorlanixWebActivity)
            it.webViewClient = ProductWebViewClient(this@TorlanixWebActivity)
            it.settings.useWideViewPort = true
            // Both the base URL and the history URL are null, so the page comes only from the
            // intent's HTML string, read as UTF-8.
            it.loadDataWithBaseURL(null, webSource, "text/html", "UTF-8", null)
            it.setMyHandler(animationHandler)
            it.setOnGestureListener(this@TorlanixWebActivity)
            // configure runs after all the settings above, so anything it sets overrides them.
            WebViewUtils.configure(it, false)
        }
    }

    abstract fun setupActionBar()

    override fun onPause() {
        super.onPause()
        webView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so a blur setting changed while paused takes effect
        // when the screen returns.
        if (BlurSetting.instance.isEnabled()) {
            blurImageView.visibility = View.VISIBLE
            webView!!.visibility = View.GONE
        } else {
            blurImageView.visibility = View.GONE
            webView!!.visibility = View.VISIBLE
        }
        webView!!.onResume()
    }

    override fun onDestroy() {
        // The child views are removed and the web view is destroyed before super.onDestroy, then
        // the field is cleared; the ?. makes a later call do nothing.
        webView?.let {
            it.also {
                it.settings.builtInZoomControls = true
                it.removeAllViews()
                it.destroy()
            }
            webView = null
        }
        super.onDestroy()
    }


    /**
     * Drives the zoom button row's alpha by message code: 0 fades it out, 1 fades it in, and other
     * codes are ignored. Only one animator runs at a time, because each message cancels the
     * previous one before starting its own.
     */
    class FadeHandler : Handler() {
        lateinit var layout: LinearLayout
        var animator: ObjectAnimator? = null
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // fades the layout out after a delay
                0 -> {
                    if (this.animator != null) {
                        this.animator!!.cancel()
                    }

                    this.animator = ObjectAnimator.ofFloat(this.layout, "alpha", 1.0f, 0.0f)
                    this.animator!!.addListener(FadeOutListener(this))
                    // Worked timing: the row stays fully visible for 3000 ms, then goes from alpha
                    // 1 to 0 over 300 ms, so it is gone about 3.3 s after the message.
                    this.animator!!.startDelay = 3000
                    this.animator!!.duration = 300
                    this.animator!!.start()
                }
                // fades the layout back in
                1 -> {
                    if (this.animator != null) {
                        this.animator!!.cancel()
                    }

                    // Setting alpha to 0 first makes the row start from invisible even if a
                    // cancelled fade-out left it partly visible; this fade-in has no start delay.
                    this.layout.alpha = 0.0f

                    this.animator = ObjectAnimator.ofFloat(this.layout, "alpha", 0.0f, 1.0f)
                    this.animator!!.addListener(FadeInListener(this))
                    this.animator!!.duration = 300
                    this.animator!!.start()
                }
            }

        }
    }
}
