/*
 * Shows the product's HTML in TorlanixWebActivity. intent() puts the HTML under the webviewContent
 * extra and the title under Intent.EXTRA_TITLE, which setupActionBar reads back for the bar.
 */
package com.torlanix.product.productplus

import android.content.Context
import android.content.Intent

/** The product's web page (HTML) titled with the sale page's title. */
class ProductPlusWebActivity : TorlanixWebActivity() {
    override fun setupActionBar() {
        supportActionBar?.title = intent.getStringExtra(Intent.EXTRA_TITLE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The up arrow finishes the activity and reports the navigation as handled.
     */
    override fun onSupportNavigateUp() = true.also { finish() }

    companion object {
        fun intent(context: Context, html: String, title: String?) = Intent(context, ProductPlusWebActivity::class.java)
            .putExtra("com.torlanix.product.productplus.webviewContent", html).putExtra(Intent.EXTRA_TITLE, title)
    }
}
