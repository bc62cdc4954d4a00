/*
 * Discounts come as a double percent and BigDecimal amounts. getExchangeLocationId returns a boxed
 * Integer, which can be null, while the flags are plain booleans.
 */
package com.torlanix.data.model.cytero;

import java.math.BigDecimal;

/** A coupon's discount and where it can be used. */
public interface IECoupon {
    double getDiscountPercent();

    BigDecimal getDiscountPrice();

    String getDiscountTypeDef();

    BigDecimal getCyteRoMaxDiscountLimit();

    Integer getExchangeLocationId();

    boolean isExchangeLocation();

    boolean isHasNormalCoupon();

    boolean isOffline();

    boolean isOnline();
}
