package image

/** Told when ImageLoader has shown an image or failed to. */
interface ImageLoadCallback : com.squareup.picasso.Callback
