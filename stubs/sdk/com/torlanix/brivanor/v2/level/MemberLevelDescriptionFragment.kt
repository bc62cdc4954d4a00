// Placeholder for the first-commit MemberLevelDescriptionFragment (area 19): only what area 8's callers
// name. Delete this file when area 19 brings the real one in.
package com.torlanix.brivanor.v2.level

import com.torlanix.web.WebViewWithControlsFragment

open class MemberLevelDescriptionFragment : WebViewWithControlsFragment() {
    enum class DescriptionType { CardDesc, MemberLevelDesc }
}
