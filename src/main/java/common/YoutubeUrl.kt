/*
 * Parses the address once in the constructor; videoId reads the id from the host and path, or
 * returns null.
 */
package common

import android.net.Uri

/** A YouTube address: youtu.be/ID, .../watch?v=ID or .../embed/ID. */
class YoutubeUrl(url: String) {
    private val uri = Uri.parse(url)

    fun videoId(): String? = when {
        uri.host?.endsWith("youtu.be") == true -> uri.lastPathSegment
        // Hosts that do not contain youtube.com return null. For youtube.com, the v parameter wins
        // over an embed path.
        uri.host?.contains("youtube.com") != true -> null
        else -> uri.getQueryParameter("v") ?: uri.pathSegments.takeIf { it.size == 2 && it[0] == "embed" }?.get(1)
    }
}
