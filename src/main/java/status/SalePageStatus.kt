/*
 * Lists a sale page's states; SalePageStatusDef is another name for the same enum.
 */
package status

/** A sale page's state (its statusDef). */
enum class SalePageStatus { Normal, NoStart, SoldOut, IsClosed, UnListing }

typealias SalePageStatusDef = SalePageStatus
