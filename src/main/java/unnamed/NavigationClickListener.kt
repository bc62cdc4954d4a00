package unnamed

import android.content.Context
import android.view.View
import ho.UrlOpener

/** Opens a page of the app from a click (each constructor names its target). */
class NavigationClickListener : View.OnClickListener {
    private var context: Context? = null

    /** The shop's customer service chat. */
    constructor(context: Context) {
        this.context = context
    }

    override fun onClick(v: View) {
        context?.let { UrlOpener.open(it, config.AppSession.baseUrl(config.AppSession.webHost()) + "v2/im/chat", true) }
    }
}
