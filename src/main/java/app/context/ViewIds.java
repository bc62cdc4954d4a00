package app.context;

public final class ViewIds {
    public static final int card_code = R.id.card_code;
    public static final int card_img = R.id.card_img;
    public static final int card_img_container = R.id.card_img_container;
    public static final int card_title = R.id.card_title;
    public static final int radio_btn = R.id.radio_btn;
}
