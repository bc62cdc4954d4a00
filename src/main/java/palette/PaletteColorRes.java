/*
 * Re-exports one color resource id as a static int constant.
 */
package palette;

import com.torlanix.R;

public final class PaletteColorRes {
    public static final int btn_navi_cardqa = R.color.btn_navi_cardqa;
}
