/*
 * Forwards the host and shop id to config.AppSession, so both read the same values.
 */
package app

/** The shop's web host and id. */
object AppSession {
    fun host() = config.AppSession.webHost()

    fun shopId() = config.AppSession.shopId()
}
