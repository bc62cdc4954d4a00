/*
 * Null-or-empty string checks; isEmpty runs the same test, so it also returns true for null.
 */
package util;

/** String checks. */
public final class CouponImageUrls {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmpty(String text) {
        return isNullOrEmpty(text);
    }
}
