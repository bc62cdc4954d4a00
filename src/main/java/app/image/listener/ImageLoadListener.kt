package app.image.listener

import com.squareup.picasso.Callback

/** An image load's end: loaded or failed. */
interface ImageLoadListener : Callback
