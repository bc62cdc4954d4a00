package app.context;

public final class StringRes {
    public static final int offline_network_disable_msg = R.string.offline_network_disable_msg;
    public static final int ok = R.string.ok;
    public static final int fa_home = R.string.fa_home;
    public static final int fa_old_hot_sale_ranking_pd = R.string.fa_old_hot_sale_ranking_pd;
    public static final int fa_old_image = R.string.fa_old_image;
    public static final int fa_old_sp_carousel = R.string.fa_old_sp_carousel;
    public static final int ga_data_category_favorite_homepage = R.string.ga_data_category_favorite_homepage;
    public static final int ga_label_hot_sale_sale_page = R.string.ga_label_hot_sale_sale_page;
    public static final int ga_label_sp_carouse = R.string.ga_label_sp_carouse;
    public static final int ga_label_sp_image = R.string.ga_label_sp_image;
}
