/*
 * Runs as a notify action: replaces the content frame with the fragment given at construction, by
 * default without a back stack entry.
 */
package navigation

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.context.IdRes
import pushaction.NotifyAction

/** Shows [fragment] in the activity's content frame; AddStack keeps the screen before it for Back. */
class FragmentTransactionHelper(private val fragment: Fragment) : NotifyAction {
    enum class TransactionMode { Replace, AddStack }

    @JvmField var transactionMode = TransactionMode.Replace

    override fun execute(activity: Activity?) {
        // A null activity, or one that is not a FragmentActivity, makes this a no-op.
        val transaction = (activity as? FragmentActivity ?: return).supportFragmentManager.beginTransaction().replace(IdRes.content_frame, fragment)
        // The entry has no name, so it cannot be popped by name.
        if (transactionMode == TransactionMode.AddStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
