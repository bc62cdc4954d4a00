/*
 * toBundle returns a new, empty Bundle on every call.
 */
package com.torlanix.base.router.args

import android.os.Bundle

/** The order list's arguments: none, it lists all the member's orders. */
class MyTradesOrderArgs {
    fun toBundle() = Bundle()
}
