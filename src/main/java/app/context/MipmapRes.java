/*
 * Republishes one mipmap resource id of R as a constant of this class.
 */
package app.context;

public final class MipmapRes {
    public static final int bg_sidebar_card = R.mipmap.bg_sidebar_card;
}
