/*
 * Puts url in a one-entry Bundle under a namespaced extra key.
 */
package com.torlanix.base.router.args

import androidx.core.os.bundleOf

/** The trade detail page: its web page's address. */
class MyTradesDetailFragmentArgs(val url: String) {
    fun toBundle() = bundleOf("com.torlanix.extra.url" to url)
}
