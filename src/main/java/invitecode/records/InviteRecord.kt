/*
 * A mutable record: Id starts at 0, and name and date start null.
 */
package invitecode.records

/** A member who joined with the user's invite code, and when. */
class InviteRecord {
    var Id = 0L
    var Name: String? = null
    var Date: String? = null
}
