/*
 * Prepares the application process for the rest of the app. attachBaseContext first decides
 * whether this process gets setup at all: it skips isolated processes on Android P and later, and
 * on older versions it skips processes where listing running app processes throws
 * SecurityException. Only processes that pass get a contextHolder. onCreate runs its whole setup
 * only when contextHolder is non-null, working through static singletons in a fixed order:
 * preferences, analytics, event bus, logging and locale, then crash-report and push identity,
 * session, cache and theme, then SDKs and lifecycle callbacks, service-loaded modules and router
 * tables, and finally SdkManager.start. Later steps read state set by earlier ones; for example,
 * the route atlas scan reads ModuleProvider.modules, which the module step fills.
 */
package com.torlanix

import addon.AddonModule
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import app.context.AppContextHolder
import app.context.AppResourceProvider
import app.DrawableRes
import app.LifecycleCallbacks
import app.RawRes
import app.SubCategoryItem
import appstate.AppStateHolder
import busconfig.BusOptions
import cache.MemoryCache
import classify.DefaultClassifier
import com.facebook.stetho.Stetho
import com.google.firebase.FirebaseApp
import com.torlanix.base.router.LowMemoryGlobalInterceptor
import com.torlanix.cms.CmsContext
import com.torlanix.data.model.shopapp.home.ShopHomeTemplate
import com.torlanix.nineyirouter.airport.Airport
import com.torlanix.nineyirouter.exception.InitException
import com.torlanix.router.AppRouteAtlas
import com.torlanix.thirdpartysdk.SdkInitTask
import com.torlanix.thirdpartysdk.SdkLoader
import com.torlanix.thirdpartysdk.SdkManager
import com.torlanix.thirdpartysdk.SdkRegistrar
import component.ComponentModule
import config.AppPreferences
import config.AppSession
import config.DebugSettings
import config.ShopTypes
import core.CrashReporter
import core.ImageLoader
import core.PromotionDiscountBinding
import de.greenrobot.event.EventBusException
import defaults.DefaultHandler
import devmode.DeveloperMode
import di.Dependencies
import extension.ExtensionModule
import feature.FeatureModule
import handler.HandlerRegistry
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ServiceLoader
import lifecycle.ActivityStackCallbacks
import locale.LocaleConfig
import localization.LocaleManager
import logging.LogManager
import module.ModuleApplication
import module.ModuleConfig
import module.ModuleProvider
import module.RouteAtlasProvider
import navigation.NavInflateCallback
import nyrouter.AirportInitCallback
import nyrouter.NyRouter
import nyrouter.NyRouterEngine
import nyrouter.RouterAtlas
import nyrouter.RouterService
import parsing.ParserComparator
import parsing.ParserRegistry
import parsing.TypeParser
import plugin.PluginModule
import prefs.PreferenceStore
import provider.ModuleManager
import push.PushClient
import routes.BaseRouteAtlas
import routing.RouteRegistry
import session.SessionInitializer
import startup.StartupModule
import thirdparty.ThirdPartySdkConfig
import tracking.ActivityTracker
import tracking.AnalyticsTracker
import tracking.DefaultLogger
import version.AppVersionInfo

class NyApp : Application() {
    /**
     * Stays null in processes that attachBaseContext skips, so onCreate's setup block never runs
     * there.
     */
    var contextHolder: AppContextHolder? = null

    override fun attachBaseContext(base: Context) {
        // Isolated processes and processes without access to the activity service skip the app setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (Process.isIsolated()) {
                super.attachBaseContext(base)
                return
            }
        } else {
            // The list of running processes is read only to probe access. Its value is discarded,
            // and only the SecurityException path changes the outcome.
            try {
                val activityManager =
                    base.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.runningAppProcesses
            } catch (e: SecurityException) {
                super.attachBaseContext(base)
                return
            }
        }
        // Created only after both skip checks pass; its being non-null is the single gate for
        // onCreate's setup.
        contextHolder = AppContextHolder(this)
        AppSession.appContext = base
        // Under Robolectric, Firebase is initialized here explicitly.
        if ("robolectric" == Build.FINGERPRINT) {
            FirebaseApp.initializeApp(base)
        }
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        // Inside this block the receiver is the AppContextHolder, so `this@NyApp` is used wherever
        // the Application itself is required.
        contextHolder?.run {
            ModuleManager.getInstance().resourceProvider = AppResourceProvider(this)
            // Keeps an existing PreferenceStore and creates one only when none has been set.
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = PreferenceStore(this@NyApp)
            }
            // Stetho starts only for non-release builds or when developer mode is enabled, and
            // never under Robolectric.
            if ((!AppSession.isRelease() || DeveloperMode.isEnabled()) && "robolectric" != Build.FINGERPRINT) {
                Stetho.initializeWithDefaults(this@NyApp)
            }
            AnalyticsTracker.instance =
                AnalyticsTracker(AnalyticsTracker.Builder(AppContextHolder.application))
            // An EventBusException from installing the default bus is caught, and startup
            // continues past it.
            try {
                val eventBusOptions = BusOptions()
                eventBusOptions.logSubscriberExceptions = false
                eventBusOptions.installDefaultEventBus()
            } catch (e: EventBusException) {
            }
            LogManager.getInstance().logger = DefaultLogger()
            HandlerRegistry.getInstance().handler = DefaultHandler()
            val localeConfig = LocaleConfig(AppContextHolder.context)
            LocaleManager.instance = LocaleManager(localeConfig)
            val memberInfo = SubCategoryItem()
            // A memberId of -1 is treated as "no member", so the crash reporter gets a user id
            // only for members, and only while it is enabled.
            if (memberInfo.memberId() != -1L) {
                val crashReporter = CrashReporter.getInstance()
                val userId = memberInfo.userId()
                if (crashReporter.isEnabled) {
                    crashReporter.crashlytics().setUserId(userId)
                }
            }

            setupPushToken(AppContextHolder.context)

            val crashReporter = CrashReporter.getInstance()
            val versionInfo = AppVersionInfo.from(AppContextHolder.context)
            // The custom keys are written only when crash reporting is enabled, but setVersion
            // below runs in either case.
            if (crashReporter.isEnabled) {
                val crashlytics = crashReporter.crashlytics()
                crashlytics.setCustomKey("NyConfig.SHOP_ID", AppSession.shopId())
                crashReporter.crashlytics().setCustomKey("NyConfig.API_SERVER_HOST_NAME", AppSession.shopApiHost())
                crashReporter.crashlytics().setCustomKey("NyConfig.API2_SERVER_HOST_NAME", AppSession.api2Host())
                crashReporter.crashlytics().setCustomKey("NyConfig.CDN_SERVER_HOST_NAME", AppSession.cdnHost())
                crashReporter.crashlytics().setCustomKey("NyConfig.WEB_SERVER_HOST_NAME", AppSession.webHost())
            }
            crashReporter.setVersion(versionInfo.versionName(), versionInfo.versionCode())

            // Runs before the cache step, which then reads AppSession.memoryCacheSize.
            SessionInitializer.init(AppSession, AppContextHolder.context)
            Dependencies.preferences = AppPreferences()
            val memoryCacheSize = AppSession.memoryCacheSize
            // As with PreferenceStore, an existing cache instance is kept rather than replaced.
            if (MemoryCache.instance == null) {
                MemoryCache.instance = MemoryCache(memoryCacheSize)
            }

            ImageLoader.instance = ImageLoader(AppContextHolder.application, DrawableRes.bg_default)
            val templateHolder = PromotionDiscountBinding.getInstance()
            // The home template is parsed from a raw JSON resource: a LATEST shop type reads
            // theme_json, and any other type reads theme_json_old. On IOException the block yields
            // null, which is what gets passed to fromJson.
            templateHolder.shopHomeTemplate = Dependencies.gson.fromJson(
                run {
                    val inputStream: InputStream =
                        if (AppSession.getShopType() == ShopTypes.LATEST) {
                            AppContextHolder.application.resources.openRawResource(RawRes.theme_json)
                        } else {
                            AppContextHolder.application.resources.openRawResource(RawRes.theme_json_old)
                        }
                    val outputStream = ByteArrayOutputStream()
                    return@run try {
                        // The buffer is sized from available() and filled by a single read. The
                        // bytes are then turned into a string through the output stream.
                        val bytes = ByteArray(inputStream.available())
                        inputStream.read(bytes)
                        outputStream.write(bytes)
                        outputStream.close()
                        inputStream.close()
                        outputStream.toString()
                    } catch (exception: IOException) {
                        exception.printStackTrace()
                        null
                    }
                },
                ShopHomeTemplate::class.java
            )

            // SDKs are loaded, initialised and registered here in that order, while
            // SdkManager.start is deferred to the very end of setup.
            SdkLoader.load(this@NyApp)
            SdkManager.init(this@NyApp)
            SdkRegistrar.register(this@NyApp)

            // Null settings count as disabled and null credentials as an empty key, so the init
            // task is dispatched only for an enabled config with a non-empty app key.
            if (ThirdPartySdkConfig.settings?.isEnabled() ?: false) {
                val appKey = ThirdPartySdkConfig.credentials?.appKey() ?: ""
                if (appKey.isNotEmpty()) {
                    ThirdPartySdkConfig.dispatch(SdkInitTask(appKey, this@NyApp))
                }
            }

            ActivityTracker.getInstance().init(AppContextHolder.application)

            // Two activity lifecycle callbacks are registered: this one, built from the holder,
            // and the activity-stack one below.
            val nyAppActivityLifecycleCallbacks =
                LifecycleCallbacks(this)

            AppContextHolder.application.registerActivityLifecycleCallbacks(
                nyAppActivityLifecycleCallbacks
            )

            val application = AppContextHolder.application
            application.registerActivityLifecycleCallbacks(ActivityStackCallbacks(application))

            try {
                // The instance is created reflectively. Any exception is caught, so a failure here
                // does not stop startup.
                cmsBase = CmsContext::class.java.newInstance()
            } catch (e: Exception) {
            }

            DebugSettings.instance = DebugSettings(
                AppContextHolder.application,
                AppSession.enableDebugSettings
            )
            AppStateHolder.instance = AppStateHolder(AppContextHolder.application)

            ModuleConfig.classifier = DefaultClassifier()

            // All ModuleApplication implementations come from ServiceLoader. The list is stored in
            // ModuleProvider.modules and read again below for route atlases.
            if (this@NyApp.contextHolder != null) {
                val app = AppContextHolder.application
                ModuleProvider.modules =
                    ServiceLoader.load(ModuleApplication::class.java).iterator().asSequence().toList()

                // Each required module is the first entry of its type. If one is missing, a
                // RuntimeException naming that type ends onCreate. The call order is fixed:
                // startup, feature, extension, plugin, addon, then component.
                val startupModule = ModuleProvider.modules.firstOrNull { it is StartupModule } as StartupModule?
                    ?: throw RuntimeException("ModuleProvider can't find ${StartupModule::class.java.simpleName}")
                startupModule.init(app)

                val featureModule = ModuleProvider.modules.firstOrNull { it is FeatureModule } as FeatureModule?
                    ?: throw RuntimeException("ModuleProvider can't find ${FeatureModule::class.java.simpleName}")
                featureModule.install(app)

                val extensionModule = ModuleProvider.modules.firstOrNull { it is ExtensionModule } as ExtensionModule?
                    ?: throw RuntimeException("ModuleProvider can't find ${ExtensionModule::class.java.simpleName}")
                extensionModule.init(app)

                val pluginModule = ModuleProvider.modules.firstOrNull { it is PluginModule } as PluginModule?
                    ?: throw RuntimeException("ModuleProvider can't find ${PluginModule::class.java.simpleName}")
                pluginModule.init(app)

                val addonModule = ModuleProvider.modules.firstOrNull { it is AddonModule } as AddonModule?
                    ?: throw RuntimeException("ModuleProvider can't find ${AddonModule::class.java.simpleName}")
                addonModule.init(app)

                val componentModule = ModuleProvider.modules.firstOrNull { it is ComponentModule } as ComponentModule?
                    ?: throw RuntimeException("ModuleProvider can't find ${ComponentModule::class.java.simpleName}")
                componentModule.register()
            }

            // The app's own atlas goes in one set. The other set holds the base atlas plus the
            // atlas of every loaded module that implements RouteAtlasProvider.
            val customRouteAtlas = HashSet<RouterAtlas?>()
            customRouteAtlas.add(AppRouteAtlas(this@NyApp.packageName))
            val globalInterceptorList = listOf(LowMemoryGlobalInterceptor())
            val libRouteAtlas = HashSet<RouterAtlas?>()
            libRouteAtlas.add(BaseRouteAtlas())
            for (module in ModuleProvider.modules) {
                if (module is RouteAtlasProvider) {
                    libRouteAtlas.add(module.routeAtlas())
                }
            }
            // Adding two sets preserves iteration order, so the app atlas is visited first and the
            // library atlases follow in HashSet order.
            val routeAtlases = customRouteAtlas + libRouteAtlas

            // Router setup runs at most once per process, guarded by NyRouter.isInitialized.
            if (!NyRouter.isInitialized) {
                // Re-applies the current router logger.
                val logger = NyRouterEngine.logger
                NyRouterEngine.logger = logger
                NyRouterEngine.logger.log(message = "NyRouter init start.")
                // Every router init starts with fresh route and parser registries. Airport
                // receives the global interceptor list, which here holds only
                // LowMemoryGlobalInterceptor.
                synchronized(NyRouterEngine.Companion) {
                    NyRouterEngine.context = this@NyApp
                    NyRouterEngine.routerService = RouterService(RouteRegistry(), ParserRegistry())
                    val routerContext = NyRouterEngine.context
                        ?: throw InitException("_NyRouter context not init!")
                    Airport.init(routerContext, globalInterceptorList, AirportInitCallback)
                    NyRouterEngine.logger.log(message = "NyRouter init success!")
                    // This engine flag must be set before the atlas loop, since the parser branch
                    // below throws InitException when it is false.
                    NyRouterEngine.isInitialized = true
                    Handler(Looper.getMainLooper())
                }
                // NyRouter's flag is set only after the engine block completes, so an exception
                // inside that block leaves it false.
                NyRouter.isInitialized = true
                NyRouterEngine.logger.log(message = "NyRouter init over.")

                // For each atlas, three optional parts are applied in order: its nav graph is
                // inflated, its parsers are registered, and its route entries are added. Any part
                // that is null is skipped.
                for (atlas in routeAtlases) {
                    val navGraphResId = atlas?.navGraphResId()
                    if (navGraphResId != null) {
                        Airport.navInflater.inflate(this@NyApp, navGraphResId.toInt(), NavInflateCallback)
                    }

                    val parsers = atlas?.parsers()
                    if (parsers != null) {
                        if (!NyRouterEngine.isInitialized) {
                            throw InitException("NyRouterCore::Init::Invoke init(context) first!")
                        }
                        synchronized(NyRouterEngine::class.java) {
                            // The engine instance is created lazily under the class lock, on the
                            // first atlas that supplies parsers.
                            if (NyRouterEngine.instance == null) {
                                NyRouterEngine.instance = NyRouterEngine()
                            }
                            NyRouterEngine.instance as NyRouterEngine
                        }
                        val parserRegistry = NyRouterEngine.routerService.parserRegistry
                        // String parsers are also registered up front.
                        val stringParsers = parsers.filterIsInstance<TypeParser>()
                            .filter { it.targetClass() == String::class }
                        // Inserting at index 0 puts each later atlas's string parsers ahead of
                        // earlier ones. For example, app atlas parser A followed by library parser
                        // B gives [B, A].
                        parserRegistry.stringParsers.addAll(0, stringParsers)
                        val sortedParsers = parsers.toMutableList()
                        // The atlas's full parser list, string parsers included, is sorted by
                        // ParserComparator using that atlas's string parsers, then appended after
                        // the parsers already registered.
                        sortedParsers.sortWith(ParserComparator(stringParsers))
                        parserRegistry.parsers.addAll(sortedParsers)
                    }

                    val routeEntries = atlas?.routeEntries()
                    if (routeEntries != null) {
                        for (entry in routeEntries) {
                            // Route entries are stored in Airport keyed by their path.
                            Airport.routeEntries.put(entry.path, entry)
                        }
                    }
                }
            }

            // Called last, after the modules and router tables are in place.
            SdkManager.start(this@NyApp)
        }
    }

    /**
     * Applies the stored member identity to the push client.
     */
    private fun setupPushToken(context: Context) {
        val memberInfo = SubCategoryItem()
        val pushClient = PushClient.getInstance(context)

        // The user id is set only for members, as with the crash reporter.
        if (memberInfo.memberId() != -1L) {
            pushClient.setUserId(memberInfo.userId())
        }
        // The member code is set in every case, including when memberId is -1.
        pushClient.setMemberCode(memberInfo.memberCode())
    }
}
