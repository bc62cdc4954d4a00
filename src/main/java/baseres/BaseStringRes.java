/*
 * Re-exports one string resource id for an error dialog title.
 */
package baseres;

import com.torlanix.R;

public final class BaseStringRes {
    public static final int dialog_error_title = R.string.dialog_error_title;
}
