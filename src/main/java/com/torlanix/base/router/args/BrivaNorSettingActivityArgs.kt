/*
 * A null bundle or a missing key leaves mustFillPageInfo null.
 */
package com.torlanix.base.router.args

import android.os.Bundle

/** The member settings screen's arguments: the must-fill registration page info (JSON), if any. */
class BrivaNorSettingActivityArgs(bundle: Bundle?) {
    val mustFillPageInfo = bundle?.getString("mustFillPageInfo")
}
