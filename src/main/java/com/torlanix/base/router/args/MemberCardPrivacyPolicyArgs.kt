/*
 * Wraps url in a one-entry Bundle under the key url.
 */
package com.torlanix.base.router.args

import androidx.core.os.bundleOf

/** The member card privacy policy page's argument: its address. */
class MemberCardPrivacyPolicyArgs(val url: String) {
    fun toBundle() = bundleOf("url" to url)
}
