/*
 * Keeps one PushRouter for the whole app, which Java can reach as a static field.
 */
package push

import pushrouting.PushRouter

/** The app's push parts. */
object PushServices {
    @JvmField val pushRouter = PushRouter()
}
