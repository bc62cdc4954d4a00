package kp

import androidx.fragment.app.Fragment

/** Asks for permissions on behalf of [fragment]. */
class FragmentPermissionRequester(val fragment: Fragment)
