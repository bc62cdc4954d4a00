/*
 * Builds the share icon whenever the menu asks for its view; a tap reads onShareListener at that
 * moment, so a listener set later still applies and null does nothing.
 */
package com.torlanix.base.menu.shareview

import android.content.Context
import android.widget.ImageView
import androidx.core.view.ActionProvider
import app.R

/** The share icon of a screen's menu; a tap calls onShareListener. */
class ShareActionProvider(context: Context) : ActionProvider(context) {
    var onShareListener: (() -> Unit)? = null

    override fun onCreateActionView() = ImageView(context).apply {
        setImageResource(R.drawable.ic_share)
        contentDescription = context.getString(R.string.share)
        setOnClickListener { onShareListener?.invoke() }
    }
}
