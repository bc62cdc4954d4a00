/*
 * Builds, without showing, a non-cancelable alert telling the user the network is off; only its OK
 * button, wired to the given listener, can close it.
 */
package app.context;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class OfflineDialog {

    public AlertDialog dialog;

    public OfflineDialog(Context context, DialogInterface.OnClickListener okButtonOnClickListener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(StringRes.offline_network_disable_msg))
                .setCancelable(false)
                .setPositiveButton(context.getString(StringRes.ok), okButtonOnClickListener)
                .create();
    }

}
