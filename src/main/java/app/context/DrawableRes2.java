package app.context;

public final class DrawableRes2 {
    public static final int ic_reservation_book = R.drawable.ic_reservation_book;
    public static final int ic_takeout_or_delivery = R.drawable.ic_takeout_or_delivery;
}
