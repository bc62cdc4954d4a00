/*
 * Builds the path only; the file may not exist yet.
 */
package n8

import app.context.AppContextHolder
import java.io.File

/** The member card picture last shown, for offline use. */
class ImageCache {
    fun getCacheFile() = File(AppContextHolder.context.cacheDir, "member_card.png")
}
