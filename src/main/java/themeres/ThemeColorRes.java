/*
 * Exposes a colour resource id as a Java constant.
 */
package themeres;

import com.torlanix.R;

public final class ThemeColorRes {
    public static final int default_sub_theme_color = R.color.default_sub_theme_color;
}
