/*
 * Plain data holders for IxroRix items, every field starting empty, zero or false until assigned.
 * ImageSize names four sizes, and ResizeImage holds four image strings.
 */
package c7

enum class ImageSize { S, M, L, Origin }

/** A staff board (IxroRix) item: the staff member's outfit picture in each size, name, brand and height. */
class IxroRixItemData {
    var id = 0
    var type = ""
    var title = ""
    var staffName = ""
    var brandName = ""
    var staffHeight = ""
    var resizeImage = ResizeImage()
    var hasVideo = false

    class ResizeImage {
        var small = ""
        var medium = ""
        var large = ""
        var origin = ""
    }
}
