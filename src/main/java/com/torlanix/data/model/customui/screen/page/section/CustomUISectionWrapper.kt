/*
 * An abstract base with no members for the section types. It is not sealed, so a when over
 * sections needs an else branch.
 */
package com.torlanix.data.model.customui.screen.page.section

import android.os.Bundle

/** A section of a custom-UI page. */
abstract class CustomUISectionWrapper

class CustomUISearchBarData : CustomUISectionWrapper()

/**
 * The logo url defaults to an empty string.
 */
class CustomUIShopLogoData(var customShopLogoUrl: String = "") : CustomUISectionWrapper()

/** A frequently used (wallet) shortcut of the side menu: its title, icon and the route it opens with its arguments. */
class CustomUIFrequentlyUsedData(val title: String?, val icon: Int, val route: String, val args: Bundle) : CustomUISectionWrapper()
