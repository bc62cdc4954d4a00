package productmedia

/** A product video: its YouTube or plain address. */
class ProductMediaData(val youtubeUrl: String?, val videoUrl: String?)
