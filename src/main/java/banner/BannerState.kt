/*
 * Holds one mutable banner header flag, false by default.
 */
package banner

class BannerState {
    var hasHeader = false
}
