/*
 * Exposes the dialog fragment's style resource id as a Java constant.
 */
package theme;

public final class DialogStyles {
    public static final int CustomDialogFragment = R.style.CustomDialogFragment;
}
