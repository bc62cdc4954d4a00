/*
 * Exposes string resource ids for the category and product pages under their R names. Each is only
 * an id and becomes text through a getString call on a Context or Resources.
 */
package app.context;

public final class AppStrings {
    public static final int fa_category_hot_sale_ranking = R.string.fa_category_hot_sale_ranking;
    public static final int fa_sale_page = R.string.fa_sale_page;
    public static final int ga_action_product_page_click_related = R.string.ga_action_product_page_click_related;
    public static final int ga_action_product_page_click_smart_tag_product = R.string.ga_action_product_page_click_smart_tag_product;
    public static final int ga_action_product_page_click_zoom = R.string.ga_action_product_page_click_zoom;
    public static final int ga_category_product_page = R.string.ga_category_product_page;
}
