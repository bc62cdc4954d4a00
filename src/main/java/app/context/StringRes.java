package app.context;

public final class StringRes {
    public static final int fa_tag_module = R.string.fa_tag_module;
    public static final int offline_network_disable_msg = R.string.offline_network_disable_msg;
    public static final int ok = R.string.ok;
    public static final int product_cart_qty_control_over_selling_qty_message = R.string.product_cart_qty_control_over_selling_qty_message;
    public static final int actionbar_title_shop_information = R.string.actionbar_title_shop_information;
    public static final int shop_info_supplier_company_address = R.string.shop_info_supplier_company_address;
    public static final int shop_info_supplier_company_phone = R.string.shop_info_supplier_company_phone;
    public static final int shop_info_supplier_name = R.string.shop_info_supplier_name;
    public static final int shop_info_supplier_registration_number = R.string.shop_info_supplier_registration_number;
    public static final int sidebar_shop_info_wording_v2 = R.string.sidebar_shop_info_wording_v2;
    public static final int ga_member = R.string.ga_member;
    public static final int ga_member_barcode = R.string.ga_member_barcode;
    public static final int ga_ui_action = R.string.ga_ui_action;
    public static final int cancel = R.string.cancel;
    public static final int membercard_opencard_please_select = R.string.membercard_opencard_please_select;
    public static final int torlanix_input_view_error_msg = R.string.torlanix_input_view_error_msg;
    public static final int actionbar_title_select_retail_store_hour_delivery = R.string.actionbar_title_select_retail_store_hour_delivery;
    public static final int select_retail_store_tab_text_pickup = R.string.select_retail_store_tab_text_pickup;
    public static final int fa_home = R.string.fa_home;
    public static final int fa_old_hot_sale_ranking_pd = R.string.fa_old_hot_sale_ranking_pd;
    public static final int fa_old_image = R.string.fa_old_image;
    public static final int fa_old_sp_carousel = R.string.fa_old_sp_carousel;
    public static final int ga_data_category_favorite_homepage = R.string.ga_data_category_favorite_homepage;
    public static final int ga_label_hot_sale_sale_page = R.string.ga_label_hot_sale_sale_page;
    public static final int ga_label_sp_carouse = R.string.ga_label_sp_carouse;
    public static final int ga_label_sp_image = R.string.ga_label_sp_image;
}
