/*
 * A dialog click listener whose onClick does nothing; the shared CANCEL and CONFIRM instances can
 * be passed where a dialog button needs a listener but no action.
 */
package app.adapter;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener CANCEL = new DismissClickListener(0);

    public static final DismissClickListener CONFIRM = new DismissClickListener(1);

    public DismissClickListener(int kind) {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // This is NO-OP
    }
}
