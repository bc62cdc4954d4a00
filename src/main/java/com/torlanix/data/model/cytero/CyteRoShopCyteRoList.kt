/*
 * The lists start empty, but CyteRoList admits null entries, so read each Id after a null check;
 * Id defaults to 0.
 */
package com.torlanix.data.model.cytero

/** A CyteRo (e-coupon) promotion: the shops' e-coupon lists. */
class CyteRoShopCyteRoList {
    @JvmField var ShopCyteRoList: List<CyteRoShopCyteRo> = emptyList()
}

class CyteRoShopCyteRo {
    @JvmField var CyteRoList: List<CyteRoDetail?> = emptyList()
}

class CyteRoDetail {
    @JvmField var Id = 0L
}
