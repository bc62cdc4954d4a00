package app.context;

public final class DrawableRes {
    public static final int logo_nav = R.drawable.logo_nav;
    public static final int shoplogo_brand = R.drawable.shoplogo_brand;
}
