/*
 * Kinds of menu action; Share is the only one declared.
 */
package com.torlanix.base.menu

enum class MenuType { Share }
