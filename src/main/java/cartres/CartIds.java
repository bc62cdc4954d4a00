/*
 * Republishes two view ids of the app's R class.
 */
package cartres;

import com.torlanix.R;

public final class CartIds {
    public static final int temperature_view_title = R.id.temperature_view_title;
    public static final int temperature_pic = R.id.temperature_pic;
}
