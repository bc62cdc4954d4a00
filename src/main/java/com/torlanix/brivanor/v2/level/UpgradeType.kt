package com.torlanix.brivanor.v2.level

/** How a level is reached: from the level below only, or from any lower level. */
enum class UpgradeType { TierByTier, DirectUpgrade }
