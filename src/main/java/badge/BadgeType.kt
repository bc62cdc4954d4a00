/*
 * Lists badge kinds, from none up to promotion and free gift combined.
 */
package badge

enum class BadgeType { None, Promotion, PromotionAndFreeGift, FreeGift }
