package h2

/** The shop's session. */
object AppSession {
    @JvmStatic fun getShopId() = config.AppSession.shopId()
}

/** The session's web site, for the shop's own page paths. */
object AppSessionSingleton {
    @JvmStatic fun getInstance() = this

    fun webUrl(path: String) = if (path.startsWith("/")) config.AppSession.baseUrl(config.AppSession.webHost()) + path.drop(1) else path
}
