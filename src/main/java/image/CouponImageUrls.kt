package image

import config.AppSession

/** Coupon images on the shop's CDN. */
object CouponImageUrls {
    /** The image [uuid] in [size] (empty: as uploaded). */
    @JvmStatic fun getUrl(uuid: String, size: String) = AppSession.baseUrl(AppSession.cdnHost()) + "coupon/$uuid$size.jpg"
}
