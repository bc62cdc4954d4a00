package com.torlanix.data.model.sidebar

import sidebaritem.SideBarItem

/** The side menu's row of the shop's activities; its children are the activities. */
class SideBarActivity : SideBarItem()
