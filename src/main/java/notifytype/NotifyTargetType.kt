/*
 * The two enums are matched by position, so both must keep the same order.
 */
package notifytype

/** What a message opens, by name (notification centre) and by code (push); same order in both. */
enum class NotifyTargetType { Announcement, Url }

enum class TargetCodeType { A, U }
