/*
 * A home template reduced to its name, null until set.
 */
package com.torlanix.data.model.shopapp.home

/** The shop home template read from res/raw (theme_json or theme_json_old). */
class ShopHomeTemplate {
    var name: String? = null
}
