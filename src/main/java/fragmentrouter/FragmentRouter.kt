/*
 * Builds a FragmentLauncher for the store selection screen. Entry, request code and transition go
 * into its arguments under keys named after them.
 */
package fragmentrouter

import androidx.core.os.bundleOf
import com.torlanix.px.selectstore.SelectRetailStoreFragment
import navigation.FragmentLauncher

object FragmentRouter {
    fun selectRetailStore(entry: SelectRetailStoreFragment.Entry, requestCode: Int, transition: Int) =
        FragmentLauncher(SelectRetailStoreFragment::class.java).apply {
            arguments = bundleOf("entry" to entry, "requestCode" to requestCode, "transition" to transition)
        }
}
