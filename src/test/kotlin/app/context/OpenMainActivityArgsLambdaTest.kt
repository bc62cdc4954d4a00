/*
 * Checks that MainActivity, started with a bundle built from MainActivityArgs, starts another
 * activity when a route is carried in its arguments. It also checks that nothing is started when
 * there is no route or the route's path is unknown. Both tests share the start helper and read
 * what was launched from the shadow's next-started queue.
 */
package app.context

import android.content.Intent
import com.torlanix.MainActivity
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.nineyirouter.RouteMeta
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenMainActivityArgsLambdaTest {
    /**
     * Puts the MainActivityArgs bundle for the given route into the intent's extras and runs the
     * activity through setup. The activity is therefore created and resumed before any check reads
     * what it started.
     */
    private fun start(route: RouteMeta?) = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtras(MainActivityArgs(route).toBundle())
    ).setup().get()

    @Test
    fun deepLinkRouteInTheArgumentsOpensItsScreen() {
        val activity = start(RouteMeta("com.torlanix.base.router.args.MainActivity").addExtras { putString("tab", "coupons") })
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals("coupons", opened.getStringExtra("tab"))
    }

    @Test
    fun noRouteOrAnUnknownPathOpensNothing() {
        val plain = start(null)
        assertNull(shadowOf(plain).nextStartedActivity)
        assertFalse(OpenMainActivityArgsLambda(ActivityOwner(plain))())
        assertNull(shadowOf(start(RouteMeta("no.such.Route"))).nextStartedActivity)
    }
}
