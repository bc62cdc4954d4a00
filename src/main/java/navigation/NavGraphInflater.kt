/*
 * Walks the graph XML with a pull parser. For each fragment or activity tag with an android:name,
 * it loads that class and passes it to the callback.
 */
package navigation

import android.content.Context
import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a navigation graph (res/navigation) and hands each destination class to the callback.
 */
class NavGraphInflater {
    fun inflate(context: Context, navGraphResId: Int, callback: NavInflateCallback) {
        val parser: XmlResourceParser = context.resources.getXml(navGraphResId)
        // use closes the parser even when a class lookup throws.
        parser.use {
            while (it.next() != XmlPullParser.END_DOCUMENT) {
                if (it.eventType != XmlPullParser.START_TAG) continue
                val name = it.getAttributeValue(ANDROID_NS, "name") ?: continue
                // Tags other than fragment and activity are skipped, even when they carry a name.
                if (it.name == "fragment" || it.name == "activity") {
                    // The class is loaded but not initialized; an unknown name throws
                    // ClassNotFoundException out of inflate.
                    callback.onDestination(Class.forName(name, false, context.classLoader))
                }
            }
        }
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
