/*
 * Every getter except the host override reads the resources through appContext, so appContext must
 * be set before the first such call, or a lateinit error is thrown. The override replaces all four
 * hosts alike.
 */
package config

import android.content.Context
import android.content.pm.ApplicationInfo
import com.torlanix.R

/**
 * The shop's configuration: shop id, API hosts, shop type and cache size, read from the app's
 * resources (res/values/shop_config.xml). The setting torlanix.api.host (a system property,
 * host:port) points every API host at that server, over http.
 */
object AppSession {
    lateinit var appContext: Context

    /** The id of this start's session, set by SessionInitializer. */
    var sessionId: String? = null

    private val resources get() = appContext.resources

    /**
     * The property is read on every call, so one set later applies to every host and URL built
     * after that.
     */
    private val hostSetting: String? get() = System.getProperty("torlanix.api.host")

    fun baseUrl(host: String): String = (if (hostSetting != null) "http://" else "https://") + host + "/"

    /**
     * Returns true when the app was built without FLAG_DEBUGGABLE.
     */
    fun isRelease(): Boolean = appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0

    fun shopId(): Int = resources.getInteger(R.integer.shop_id)

    fun shopApiHost(): String = hostSetting ?: resources.getString(R.string.shop_api_host)

    fun api2Host(): String = hostSetting ?: resources.getString(R.string.shop_api2_host)

    fun cdnHost(): String = hostSetting ?: resources.getString(R.string.shop_cdn_host)

    fun webHost(): String = hostSetting ?: resources.getString(R.string.shop_web_host)

    /** An eighth of the memory the VM may use, in kilobytes. */
    val memoryCacheSize: Int
        get() = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()

    /**
     * If shop_type names no known type, the result is LATEST.
     */
    fun getShopType(): ShopTypes = ShopTypes.from(resources.getString(R.string.shop_type))

    val enableDebugSettings: Boolean
        get() = resources.getBoolean(R.bool.enable_debug_settings)
}
