/*
 * Acts only as a launcher: on creation it starts SelectRetailStoreActivity with its own arguments,
 * then pops itself off the back stack.
 */
package com.torlanix.px.selectstore

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/** The retail store picker: opens it (SelectRetailStoreActivity, with these arguments) and steps back off. */
class SelectRetailStoreFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(requireContext(), SelectRetailStoreActivity::class.java).putExtras(requireArguments()))
        // Popping immediately keeps this empty fragment out of the back stack.
        parentFragmentManager.popBackStack()
    }

    /** Why the picker opens: an ordinary store choice. */
    enum class Entry {
        Normal;

        companion object {
            /**
             * Lets Java callers write Entry.getNormalInstance().
             */
            @JvmStatic
            fun getNormalInstance() = Normal
        }
    }
}
