/*
 * Maps a notification's target code to the action that opening it runs.
 */
package pushrouting

import android.os.Bundle
import com.torlanix.data.model.NotifyMessage
import com.torlanix.notify.NotifyAnnounceFragment
import navigation.FragmentTransactionHelper
import notifytype.TargetCodeType
import pushaction.NotifyAction
import web.WebLauncher

/** Turns a notification into its action by its target code: an announcement page or a web page; else none. */
class PushRouter {
    fun resolveAction(message: NotifyMessage): NotifyAction? = when (message.TargetTypeCode) {
        // An announcement opens NotifyAnnounceFragment with the message content under its bundle
        // key, and FragmentTransactionHelper serves as the action.
        TargetCodeType.A.name -> FragmentTransactionHelper(NotifyAnnounceFragment().apply {
            arguments = Bundle().apply { putString("com.torlanix.notify.announce.bundle", message.Content) }
        })
        // A message with no TargetUrl gets no action, and the action does nothing when it is given
        // no activity.
        TargetCodeType.U.name -> message.TargetUrl?.let { url -> NotifyAction { if (it != null) WebLauncher.openUrl(it, url, false) } }
        else -> null
    }
}
