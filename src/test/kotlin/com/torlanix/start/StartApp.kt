/*
 * Renders the main screen once and leaves its texts in the output and its picture on disk. It
 * idles the main looper, waits for the home adapter to fill, walks the window's views for shown,
 * non-blank texts and draws the decor view into a bitmap sized to it. The qualifiers fix the
 * screen size and density of the picture, and native graphics mode makes the drawing produce real
 * pixels.
 */
package com.torlanix.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.shopapp.ShopMainFragmentV2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.idleUntil
import java.io.File

/**
 * The start command (README): boots the app, opens the main screen, prints its visible texts and
 * saves a picture of it to target/main-screen.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work posted during setup before the wait begins.
        shadowOf(Looper.getMainLooper()).idle()
        // the home tab loads its rows from the shop server
        idleUntil { ((activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as? ShopMainFragmentV2)?.adapter?.itemCount ?: 0) > 0 }
        val root = activity.window.decorView
        println("Visible texts of ${activity.javaClass.simpleName}:")
        visibleTexts(root).forEach { println("  $it") }
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist, or opening the stream fails.
        val file = File("target/main-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
    }

    /**
     * Works like a depth-first walk that skips views not shown, and it also drops blank texts.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
