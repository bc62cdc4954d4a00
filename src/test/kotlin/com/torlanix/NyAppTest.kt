/*
 * Checks how NyApp, the application class, starts up. A normal start sets up routes, the shop
 * template, the router, the event bus, the modules, the crash keys and the third-party SDK steps,
 * while an isolated process skips all of it. The atlas test starts a second NyApp whose context
 * class loader adds a test module to the ModuleApplication service file, so OtherAtlasModule and
 * its atlas are found. It then checks the order in which parsers are registered and that the later
 * atlas's route entry replaces the app's. restartRouterWith resets the router first, and the
 * finally block restores the plain setup.
 */
package com.torlanix

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import org.robolectric.RuntimeEnvironment
import com.torlanix.nineyirouter.RouteEntry
import com.torlanix.nineyirouter.airport.Airport
import com.torlanix.thirdpartysdk.SdkManager
import component.AppComponentModule
import config.AppSession
import core.CrashReporter
import core.PromotionDiscountBinding
import de.greenrobot.event.EventBus
import module.ModuleApplication
import module.ModuleProvider
import module.RouteAtlasProvider
import nyrouter.NyRouter
import nyrouter.NyRouterEngine
import nyrouter.RouterAtlas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess
import parsing.TypeParser
import parsing.ValueParser
import java.io.File
import java.net.URL
import java.util.Collections
import java.util.Enumeration

@RunWith(RobolectricTestRunner::class)
class NyAppTest {

    @Test
    fun appStartsWithItsWholeSetup() {
        val app = RuntimeEnvironment.getApplication()
        // The message names the actual class if Robolectric created some other Application.
        assertTrue("application was ${app.javaClass}", app is NyApp)
        assertNotNull((app as NyApp).contextHolder)

        // the main route of the app atlas, the template of the LATEST shop type
        assertEquals(MainActivity::class.java, Airport.routeEntries["com.torlanix.base.router.args.MainActivity"]?.destination)
        assertEquals("latest", PromotionDiscountBinding.getInstance().shopHomeTemplate?.name)
        assertTrue(NyRouter.isInitialized && NyRouterEngine.isInitialized)
        assertNotNull(EventBus.getDefault())

        // each of the six module types found and set up
        assertEquals(6, ModuleProvider.modules.size)
        for (module in ModuleProvider.modules) {
            if (module is AppComponentModule) {
                assertTrue(module.isRegistered)
            } else {
                // Every module other than AppComponentModule is checked reflectively for a
                // getApplication method returning this app. A module without that method makes
                // getMethod throw.
                assertSame(app, module.javaClass.getMethod("getApplication").invoke(module))
            }
        }

        // crash keys from the shop configuration; third-party SDKs started after the routes
        val keys = CrashReporter.getInstance().crashlytics().customKeys
        assertEquals(1, keys["NyConfig.SHOP_ID"])
        assertEquals(AppSession.shopApiHost(), keys["NyConfig.API_SERVER_HOST_NAME"])
        assertEquals("1.0", CrashReporter.getInstance().versionName)
        // Only the last four steps are compared, so earlier SdkManager steps do not affect the
        // check.
        assertEquals(listOf("load", "init", "register", "start"), SdkManager.steps.takeLast(4))
    }

    @Test
    fun isolatedProcessSkipsTheSetup() {
        // Marks the process as isolated before onCreate, so the new NyApp leaves contextHolder
        // null.
        ShadowProcess.setIsIsolated()
        val app = NyApp()
        // A NyApp built with its constructor has no base context, so one is attached before
        // onCreate is called.
        attach(app, RuntimeEnvironment.getApplication())
        app.onCreate()
        assertNull(app.contextHolder)
    }

    /** A library atlas brought by a module: a string and an int parser, and the app's main path. */
    class OtherAtlas : RouterAtlas {
        val stringParser = ValueParser(String::class)
        val intParser = ValueParser(Int::class)

        /**
         * Lists the int parser first, yet the registry puts string parsers ahead within this
         * atlas's batch, so the expected batch is [string, int].
         */
        override fun parsers(): List<Any> = listOf(intParser, stringParser)

        /**
         * Maps the app's main path to this class itself, so a lookup shows whether this entry
         * replaced the app's MainActivity entry.
         */
        override fun routeEntries(): List<RouteEntry> =
            listOf(RouteEntry(MAIN_PATH, OtherAtlas::class.java))
    }

    /**
     * Found only through the temporary service file written by restartRouterWith. It returns the
     * shared companion atlas, so the test can compare parsers by identity.
     */
    class OtherAtlasModule : ModuleApplication, RouteAtlasProvider {
        override fun routeAtlas(): RouterAtlas = atlas
    }

    @Test
    fun atlasesRegisterParsersInTheirOrderAndLaterRoutesWin() {
        restartRouterWith(OtherAtlasModule::class.java)
        try {
            val registry = NyRouterEngine.routerService.parserRegistry
            // the library atlases: the base atlas and the module's, in either order
            val baseBatch = registry.parsers.filter { it !== atlas.stringParser && it !== atlas.intParser }
            val otherBatch = listOf(atlas.stringParser, atlas.intParser)
            // The two library atlases may be visited in either order, so the expected lists are
            // built for both cases and otherFirst tells which one happened.
            val otherFirst = registry.parsers.first() === atlas.stringParser
            // each atlas's batch sorted with its string parsers ahead, batches appended in visit order
            assertEquals(String::class, (baseBatch.first() as TypeParser).targetClass())
            // For example, if the module atlas comes first, parsers is [string, int] followed by
            // the base batch, which begins with its string parser.
            assertEquals(if (otherFirst) otherBatch + baseBatch else baseBatch + otherBatch, registry.parsers)
            // string parsers: each later atlas's inserted ahead of the earlier ones
            val baseString = baseBatch.first()
            assertEquals(
                if (otherFirst) listOf(baseString, atlas.stringParser) else listOf(atlas.stringParser, baseString),
                registry.stringParsers
            )
            // a library atlas is visited after the app atlas, so its entry replaces the app's
            assertEquals(OtherAtlas::class.java, Airport.routeEntries[MAIN_PATH]?.destination)
        } finally {
            // Always rebuilt without the extra module, even when an assertion fails, so the main
            // path maps to MainActivity again afterwards.
            restartRouterWith(null)
        }
        assertEquals(MainActivity::class.java, Airport.routeEntries[MAIN_PATH]?.destination)
    }

    /** Starts a new NyApp whose ServiceLoader also finds the given module, with a fresh router. */
    private fun restartRouterWith(extraModule: Class<*>?) {
        // Clearing the initialized flag and the route table lets the new NyApp's onCreate set the
        // router up again from the start.
        NyRouter.isInitialized = false
        Airport.routeEntries.clear()
        val thread = Thread.currentThread()
        val parent = thread.contextClassLoader
        val service = "META-INF/services/" + ModuleApplication::class.java.name
        // Copies every service file the parent loader finds into one temporary file and appends
        // the extra module's class name, or an empty line when it is null.
        val extra = File.createTempFile("modules", ".txt").apply {
            writeText(parent.getResources(service).toList().joinToString("\n") { it.readText() } + "\n" + (extraModule?.name ?: ""))
            deleteOnExit()
        }
        // Only lookups of that service file get the temporary copy, and every other resource still
        // comes from the parent loader.
        thread.contextClassLoader = object : ClassLoader(parent) {
            override fun getResources(name: String): Enumeration<URL> =
                if (name == service) Collections.enumeration(listOf(extra.toURI().toURL())) else super.getResources(name)
        }
        try {
            val app = NyApp()
            attach(app, RuntimeEnvironment.getApplication().baseContext)
            app.onCreate()
        } finally {
            // Restored in finally so that a failing onCreate does not leave the replaced loader on
            // the test thread.
            thread.contextClassLoader = parent
        }
    }

    private fun attach(app: Application, base: Context) {
        // attachBaseContext is protected on ContextWrapper, so it is called reflectively with
        // access forced on.
        val method = ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
        method.isAccessible = true
        method.invoke(app, base)
    }

    companion object {
        const val MAIN_PATH = "com.torlanix.base.router.args.MainActivity"
        /**
         * A single instance shared by the module and the assertions, so the registry's parsers can
         * be compared to it by identity.
         */
        val atlas = OtherAtlas()
    }
}
