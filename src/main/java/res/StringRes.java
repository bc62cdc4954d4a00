/*
 * Exposes five R.string ids as static final int fields of StringRes, each equal to the id it is
 * named after.
 */
package res;

public final class StringRes {
    public static final int ga_category_product_page = R.string.ga_category_product_page;
    public static final int ga_action_product_page_click_youtube = R.string.ga_action_product_page_click_youtube;
    public static final int fa_salepage_review_content = R.string.fa_salepage_review_content;
    public static final int fa_sale_page = R.string.fa_sale_page;
    public static final int fa_side_bar_nav_menu = R.string.fa_side_bar_nav_menu;
}
