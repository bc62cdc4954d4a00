package image

/** Told when ImageLoader has shown an image or failed to. */
typealias ImageLoadCallback = app.image.ImageLoadCallback
