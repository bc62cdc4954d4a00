/*
 * Small sale page types: an image URL, the regular order providers, and a regular order's delivery
 * limit.
 */
package com.torlanix.data.model.salepage

class SalePageImage {
    var PicUrl: String? = null
}

enum class RegularOrderProvider { Shop, GameBall }

/** A regular (subscription) order's settings: how many deliveries at most (0: no limit). */
class SalePageRegularOrder {
    var periodTimesLimit = 0
}
