/*
 * Re-exports navigator.NavigationHelper under this package; it is the same type.
 */
package navigation

typealias NavigationHelper = navigator.NavigationHelper
