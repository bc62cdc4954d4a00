package com.torlanix.px.selectstore

import androidx.fragment.app.Fragment

/** The retail store picker. */
class SelectRetailStoreFragment : Fragment() {
    /** Why the picker opens: an ordinary store choice. */
    enum class Entry {
        Normal;

        companion object {
            @JvmStatic
            fun getNormalInstance() = Normal
        }
    }
}
