/*
 * Shows a message dialog, then relabels its positive button and gives it the listener that retry
 * builds for that dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.torlanix.R

/** After a failed load: [message] and a Reconnect button, whose click [retry] makes for the shown prompt. */
fun showRetryPrompt(context: Context, message: String, retry: (Dialog) -> View.OnClickListener): Dialog =
    DialogUtils.showMessageDialog(context, message, null).also { prompt ->
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).apply {
            text = context.getString(R.string.offline_reconnect)
            // This replaces the button's default listener, so a click no longer dismisses the
            // prompt unless retry's listener does.
            setOnClickListener(retry(prompt))
        }
    }
