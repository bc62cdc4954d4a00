/*
 * Holds one coupon as plain public fields, built through the nested CouponBuilder. Callers set the
 * builder's public fields and call build(), and the private constructor copies a subset of them
 * into the item. Builder-only fields such as description, quantity, isUsed, isLocked and isFlagged
 * never reach the item. The predicate methods classify the coupon by passing code or couponType to
 * CouponService, and discountTypeDef to ResizeImageUrls. The IECoupon getters mostly return the
 * matching fields directly.
 */
package com.torlanix.module.coupon.model;

import androidx.annotation.Nullable;

import app.cytero.ResizeImageUrls;

import com.torlanix.data.model.cytero.IECoupon;
import com.torlanix.data.model.cytero.MemberTierLevel;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.use.offline.wrapper.OfflineUseWrapper;

import io.reactivex.annotations.NonNull;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class CouponItem implements IECoupon {

    static {
        new CouponItem.CouponBuilder().build();
    }

    /**
     * No builder field feeds this, so it is null after build() until assigned directly.
     */
    @Nullable
    public LocationListDataList locationList;

    /**
     * Coupon Title (Coupon Name)
     */
    public String title;

    /**
     * The builder defaults this to BigDecimal.ZERO, so it is non-null unless the builder field was
     * set to null.
     */
    public BigDecimal discountPrice;

    public String code;
    /**
     * Coupon Usage Start Time
     */
    public TorlanixDate startTime;
    /**
     * Coupon Usage End Time
     */
    public TorlanixDate endTime;

    public TorlanixDate collectStartTime;

    public TorlanixDate collectEndTime;
    /**
     * Coupon Id
     */
    public long id;
    /**
     * Coupon Image Url
     */
    public String imageUrl;
    /**
     * Coupon Detail Usage Link
     */
    public String linkUrl;
    /**
     * Brand Name
     */
    public String brandName;

    public int usageLimit;
    /**
     * Max Discount Limit
     */
    public BigDecimal maxDiscountLimit;

    public String couponType;

    public long expireTime;
    public boolean hasNormalCoupon;

    public CouponStatus status;

    public BigDecimal spendingLimit;
    /**
     * Limited Coupon
     */
    public boolean isLimited;
    /**
     * Use for Online Use / Purchase
     */
    public boolean isOnline;
    /**
     * Use for Offline Use
     */
    public boolean isOffline;

    public double discountRate;

    public double discountPercent;

    public String discountTypeDef;

    public String rule;

    public boolean isGift;

    public String subType;

    public String validDesc;

    /**
     * Autoboxed from the builder's primitive long, so it is never null after build(). An unset
     * builder value gives 0L.
     */
    public Long extraId;

    /**
     * The constructor never sets this, so it starts null.
     */
    @Nullable
    public Long memberCouponId;

    public int isPointEnough2 = 0;

    public String helpText = "";

    public boolean isPointEnough = false;

    /**
     * Combined with isOnline, isOffline and a fixed-price type in isOfflineOnly().
     */
    public boolean isFirstDownload = false;

    public int isFirstDownload2;

    public boolean isLimitedTime = false;

    public int usedNumber;

    public String usageNote;

    @Nullable
    public Integer exchangeLocationId;

    public boolean isExchangeLocation;

    public CouponService.AllCouponWrapper wrapper;

    /**
     * The builder default is Collections.emptyList(), which is immutable: add() on it throws
     * UnsupportedOperationException.
     */
    @NonNull
    public List<String> tags;

    /**
     * The isCollectable() method ignores this field and derives its answer from code and
     * couponType instead.
     */
    public boolean isCollectable;

    public List<MemberTierLevel>tierLevels;

    public Integer tierId;

    public String channel;

    public OfflineUseWrapper offlineWrapper;

    @Nullable
    public String barcode;

    @Nullable
    public Long linkedId;

    @Nullable
    public String storeName;

    @Nullable
    public String groupId;

    /**
     * Plain reference assignment: tags, tierLevels, the wrappers and the BigDecimals are shared
     * with the builder, not copied. The final serialCode must be assigned here.
     */
    private CouponItem(CouponItem.CouponBuilder b) {
        title = b.title;
        discountPrice = b.discountPrice;
        code = b.code;
        startTime = b.startTime;
        endTime = b.endTime;
        collectStartTime = b.collectStartTime;
        collectEndTime = b.collectEndTime;
        id = b.id;
        imageUrl = b.imageUrl;
        linkUrl = b.linkUrl;
        brandName = b.brandName;
        usageLimit = b.usageLimit;
        maxDiscountLimit = b.maxDiscountLimit;
        couponType = b.couponType;
        expireTime = b.expireTime;
        hasNormalCoupon = b.hasNormalCoupon;
        status = b.status;
        spendingLimit = b.spendingLimit;
        isLimited = b.isLimited;
        isOnline = b.isOnline;
        isOffline = b.isOffline;
        discountRate = b.discountRate;
        discountPercent = b.discountPercent;
        discountTypeDef = b.discountTypeDef;
        rule = b.rule;
        isGift = b.isGift;
        subType = b.subType;
        validDesc = b.validDesc;
        extraId = b.extraId;
        isPointEnough2 = b.isPointEnough2;
        helpText = b.helpText;
        isFirstDownload2 = b.isFirstDownload2;
        usedNumber = b.usedNumber;
        usageNote = b.usageNote;
        exchangeLocationId = b.exchangeLocationId;
        isExchangeLocation = b.isExchangeLocation;
        wrapper = b.wrapper;
        tags = b.tags;
        isCollectable = b.isCollectable;
        tierLevels = b.tierLevels;
        tierId = b.tierId;
        channel = b.channel;
        offlineWrapper = b.offlineWrapper;
        barcode = b.barcode;
        linkedId = b.linkedId;
        storeName = b.storeName;
        groupId = b.groupId;
        isPointEnough = b.isPointEnough;
        isFirstDownload = b.isFirstDownload;
        isLimitedTime = b.isLimitedTime;
        serialCode = b.serialCode;
        isCanceled = b.isCanceled;
    }

    public boolean isCollectable() {
        // True if either couponType or code is a collect type, so one matching string is enough.
        return CouponService.isCollectType(couponType) || CouponService.isCollectType(code);
    }

    /**
     * Unlike isCollectable(), only one string is checked. For example, couponType "A" with code
     * "B" tests just "A", and code is used only when couponType is null.
     */
    public boolean isUsable() {
        String couponTypeStr;
        if (this.couponType != null) {
            couponTypeStr = couponType;
        } else {
            couponTypeStr = this.code;
        }

        return CouponService.isUsableType(couponTypeStr);
    }

    public boolean isDiscountType() {
        // Either discount variant counts, whether limited or with no limit.
        return ResizeImageUrls.isDiscount(this.discountTypeDef) || ResizeImageUrls.isDiscountNoLimit(this.discountTypeDef);
    }

    public boolean isFixedPriceType() {
        return ResizeImageUrls.isFixedPrice(this.discountTypeDef);
    }

    public boolean isCollectionLimited() {
        return CouponService.isCollectionLimitedType(code) || CouponService.isCollectionLimitedType(couponType);
    }

    public boolean isPercentDiscount() {
        return ResizeImageUrls.isPercentDiscount(this.discountTypeDef);
    }

    public boolean isOfflineOnly() {
        // All four conditions must hold: a fixed-price type, not online, offline, and first
        // download. A coupon that is both online and offline returns false.
        return ResizeImageUrls.isFixedPrice(this.discountTypeDef) && !this.isOnline && this.isOffline && this.isFirstDownload;
    }

    @Override
    public double getDiscountPercent() {
        return this.discountPercent;
    }

    @Override
    public BigDecimal getDiscountPrice() {
        return this.discountPrice;
    }

    @Override
    public String getDiscountTypeDef() {
        return this.discountTypeDef;
    }

    /**
     * A null limit is reported as zero, which matches the builder's default.
     */
    @Override
    public BigDecimal getCyteRoMaxDiscountLimit() {
        if (null == this.maxDiscountLimit) {
            return BigDecimal.ZERO;
        } else {
            return this.maxDiscountLimit;
        }
    }

    @Nullable
    @Override
    public Integer getExchangeLocationId() {
        return this.exchangeLocationId;
    }

    public boolean isUsageTimeLimited() {
        // Either string matching is enough.
        return CouponService.isUsageTimeLimitedType(code) || CouponService.isUsageTimeLimitedType(couponType);
    }

    public boolean isGiftType() {
        return ResizeImageUrls.isGift(this.discountTypeDef);
    }

    @Override
    public boolean isExchangeLocation() {
        return this.isExchangeLocation;
    }

    @Override
    public boolean isHasNormalCoupon() {
        return this.hasNormalCoupon;
    }

    /**
     * Only code is inspected, not couponType. A coupon is normal when code is none of special,
     * usable or collection-limited.
     */
    public boolean isNormalCoupon() {
        return !CouponService.isSpecialType(code) && !CouponService.isUsableType(this.code) && !CouponService.isCollectionLimitedType(this.code);
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }

    @Override
    public boolean isOnline() {
        return isOnline;
    }

    /**
     * The field initialiser runs before the constructor body, and the constructor then overwrites
     * it with the builder's value.
     */
    public boolean isCanceled = false;

    @Nullable
    public final String serialCode;

    /**
     * The builder has no setters: callers write its public fields directly. Each build() call
     * makes a new item that shares the builder's current object references.
     */
    public static final class CouponBuilder {

        public String description;

        public String title;

        public String couponCode;

        public int shopId;

        /**
         * The three BigDecimal amounts default to ZERO here rather than null.
         */
        public BigDecimal discountPrice = BigDecimal.ZERO;

        public String code;

        public TorlanixDate startTime;

        public TorlanixDate endTime;

        public TorlanixDate collectStartTime;

        public TorlanixDate collectEndTime;

        public int quantity;

        public long id;

        public String imageUrl;

        public String linkUrl;

        public String campaignType;

        public int maxQuantity;

        public String brandName;

        public boolean isUsed;

        public int usageLimit;

        public String usageLimitText;

        public BigDecimal maxDiscountLimit = BigDecimal.ZERO;

        public long expireTime;

        public boolean hasNormalCoupon;

        public String statusText;

        public CouponStatus status;

        public BigDecimal spendingLimit = BigDecimal.ZERO;

        public boolean isLimited;

        public boolean isOnline;

        public boolean isOffline;

        public boolean isSelected;

        public boolean isExpired;

        public boolean isUsing;

        public boolean isVisible;

        public String couponType;

        public double discountRate;

        public String discountDesc;

        public String discountTypeDef;

        public double discountPercent;

        public String rule;

        public boolean isGift;

        public Integer tierId;

        public Integer memberTierId;

        public String channel;

        public String subType;

        public String validDesc;

        /**
         * A primitive long, so the item's extraId becomes 0L when left unset.
         */
        public long extraId;

        public int isPointEnough2 = 0;

        public String helpText = "";

        public int isFirstDownload2;

        public int usedNumber;

        public String usageNote;

        @Nullable
        public Integer exchangeLocationId;

        public boolean isExchangeLocation;

        public CouponService.AllCouponWrapper wrapper;

        @NonNull
        public List<String> tags = Collections.emptyList();

        public boolean isCollectable;

        public boolean isLocked;

        public List<MemberTierLevel> tierLevels;

        public OfflineUseWrapper offlineWrapper;

        public String barcode;

        public Long linkedId;

        public String groupId;

        public String storeName;

        public boolean isPointEnough;

        public boolean isFirstDownload;

        public boolean isLimitedTime;

        @Nullable
        public String serialCode;

        public boolean isCanceled = false;

        public boolean isFlagged = false;


        public CouponItem build() {
            return new CouponItem(this);
        }
    }

    public enum CouponStatus {
        USED,
        COLLECTED,
        EXCHANGED,
        AVAILABLE,
        FIRST_DOWNLOAD_NOT_QUALIFIED,
        FIRST_DOWNLOAD_DEVICE_COLLECTED,
        NO_MORE_COUPONS,
        BEFORE_USE_TIME,
        AFTER_USE_TIME,
        BEFORE_COLLECT_TIME,
        AFTER_COLLECT_TIME,
        CAN_POINT_EXCHANGE,
        POINT_NOT_ENOUGH,
        COUPON_CANNOT_GET_POINT_INFO,
        PRE_LOAD,
        UNQUALIFIED,
        UNKNOWN
    }
}
