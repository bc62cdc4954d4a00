package common

/** A screen's bar elevation level, as ActionBarFragment.levelType names it. */
typealias NavigationLevel = theme.ElevationLevel
