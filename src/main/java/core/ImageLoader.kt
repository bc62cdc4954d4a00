/*
 * Wraps one Picasso instance. Every load method builds its request through request(), then adds
 * its own options before calling into(): an error drawable, a resize, a cache policy or a
 * callback. The single instance lives in the companion and must be set before getInstance, with or
 * from is called, or the !! throws. The context argument is ignored.
 */
package core

import android.app.Application
import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target

/** The app's image loader (Picasso); placeholder is the drawable shown while an image loads. */
class ImageLoader(val application: Application, @DrawableRes val placeholder: Int) {
    /**
     * Built once per loader, so every load shares the same memory cache.
     */
    private val picasso = Picasso.Builder(application).build()

    /** Itself: clear(ImageView) stops a view's load. */
    @JvmField val requestManager: ImageLoader = this

    /**
     * An empty URL becomes null because Picasso's load throws on an empty path but treats null as
     * no image. A placeholder of 0 means none is set.
     */
    private fun request(url: String?, @DrawableRes placeholder: Int = this.placeholder): RequestCreator =
        picasso.load(url?.ifEmpty { null }).also { if (placeholder != 0) it.placeholder(placeholder) }

    /**
     * Cancelling first stops a late result from landing in the view after it has been cleared.
     */
    fun clear(view: ImageView) {
        picasso.cancelRequest(view)
        view.setImageDrawable(null)
    }

    fun load(url: String?, view: ImageView) = request(url).into(view)

    fun load(url: String?, target: Target) = request(url).into(target)

    /** Loads into [target] until [owner] is destroyed: then the load ends, as a view's ends with its view. */
    fun load(url: String?, target: Target, owner: LifecycleOwner) {
        // Registered before the load starts, so a destroy cancels the request no matter when it
        // happens.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = picasso.cancelRequest(target)
        })
        load(url, target)
    }

    /**
     * Passing 0 as the placeholder shows nothing while the image loads.
     */
    fun load(url: String?, view: ImageView, @DrawableRes placeholder: Int, callback: Callback?) =
        request(url, placeholder).into(view, callback)

    fun loadImage(url: String?, view: ImageView, @DrawableRes placeholder: Int) = request(url, placeholder).into(view)

    /**
     * [error] is shown in place of the placeholder if the load fails.
     */
    fun loadImage(url: String?, view: ImageView, @DrawableRes placeholder: Int, @DrawableRes error: Int) =
        request(url, placeholder).error(error).into(view)

    fun loadImage(url: String?, view: ImageView, @DrawableRes placeholder: Int, callback: Callback?) =
        request(url, placeholder).into(view, callback)

    /** Cropped to [width] x [height]; at full size while the view has no size yet (0 x 0). */
    fun loadImage(url: String?, view: ImageView, @DrawableRes placeholder: Int, width: Int, height: Int) =
        request(url, placeholder).also { if (width > 0 || height > 0) it.resize(width, height).centerCrop() }.into(view)

    /** Loads past the memory cache, for images that change under the same address. */
    fun loadWithMemoryPolicy(url: String?, view: ImageView, @DrawableRes placeholder: Int, callback: Callback?) =
        request(url, placeholder).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(view, callback)

    /**
     * Uses the loader's own placeholder, not [fallback], while loading; [fallback] shows only if
     * the load fails.
     */
    fun loadWithFallback(url: String?, view: ImageView, @DrawableRes fallback: Int, callback: Callback?) =
        request(url).error(fallback).into(view, callback)

    companion object {
        // Null until it is set at start, and the getters below assume it has been set.
        var instance: ImageLoader? = null

        /** The loader NyApp set up at start. */
        @JvmStatic fun getInstance(context: Context?): ImageLoader = instance!!
        @JvmStatic fun with(context: Context?) = getInstance(context)
        @JvmStatic fun from(context: Context?) = getInstance(context)
    }
}
