/*
 * Holds five string resource ids as public int constants, taken from the R class in this package.
 * They are ids, not text, so they must be resolved before they can be shown.
 */
package commonres;

public final class CommonStringIds {
    public static final int cancel = R.string.cancel;
    public static final int dialog_login = R.string.dialog_login;
    public static final int move_to_fav_and_delete_item_dialog_title = R.string.move_to_fav_and_delete_item_dialog_title;
    public static final int ok = R.string.ok;
    public static final int shopping_cart_navi_to_home = R.string.shopping_cart_navi_to_home;
}
