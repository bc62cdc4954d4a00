/*
 * Helpers that stand in for the app's own navigation and server setup. They start routes and build
 * the activity Robolectric recorded, store a member token, and call the shop server's reset and
 * page URLs over the app's own HTTP client.
 */
package testing

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.retrofit.ApiClients
import config.AppSession
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The next activity the app started, as an intent. */
fun nextIntent(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** The next activity the app started, created and shown. */
@Suppress("UNCHECKED_CAST")
fun next(): Activity = nextIntent().let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() }

/** Opens [route] as the app does. */
fun open(route: RouteMeta): Activity {
    // Robolectric records the started activity instead of launching it, so next() builds and shows
    // it from the recorded intent; it throws if the route started none.
    route.navigate(RuntimeEnvironment.getApplication(), null)
    return next()
}

fun signIn() = RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).edit()
    .putString("access_token", "token-1001").commit()

/** Reloads the shop server's data. */
fun resetShop() = ApiClients.httpClient.newCall(Request.Builder().url(AppSession.baseUrl(AppSession.shopApiHost()) + "__reset")
    .post(RequestBody.create(null, ByteArray(0))).build()).execute().close()

/** The page at [url] as the shop server serves it. */
fun page(url: String): String = ApiClients.httpClient.newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }
