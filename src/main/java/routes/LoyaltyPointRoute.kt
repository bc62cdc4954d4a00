/*
 * The loyalty points route path; instance simply refers back to this object.
 */
package routes

/** The member's loyalty points page. */
object LoyaltyPointRoute {
    val instance = this
    const val path = "com.torlanix.base.router.args.MemberZoneLoyaltyPoint"
}
