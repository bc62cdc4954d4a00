/*
 * Shows each non-null value as a long toast only while the fragment is added; a value that arrives
 * at any other time is dropped, not kept for later.
 */
package app.fragment

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

/** Tells the member about the invite code they came with. */
class InviteCodeInfoObserver(private val fragment: Fragment, private val context: Context) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (value != null && fragment.isAdded) Toast.makeText(context, value, Toast.LENGTH_LONG).show()
    }
}
