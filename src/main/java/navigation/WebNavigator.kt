package navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri

object WebNavigator {
    /** Opens [url] in the browser. */
    @JvmStatic fun openUrl(activity: Activity, url: String) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
