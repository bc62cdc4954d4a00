/*
 * Instantiates the content fragment from the class name in extra FRAGMENT through the fragment
 * manager's factory and passes it every intent extra, FRAGMENT included; without that extra,
 * contentFragment returns null.
 */
package com.torlanix

import com.torlanix.activity.NyBaseContentFragmentActivity

/** Hosts the content fragment its route names (extra FRAGMENT), with the route's arguments. */
class ContentFragmentHolderActivity : NyBaseContentFragmentActivity() {
    override fun contentFragment() = intent.getStringExtra(FRAGMENT)?.let {
        supportFragmentManager.fragmentFactory.instantiate(classLoader, it).apply { arguments = intent.extras }
    }

    /** A page opened over another: back closes it. */
    fun updateActionBar() = setBackNavigation { finish() }

    companion object {
        const val FRAGMENT = "com.torlanix.content.fragment"
    }
}
