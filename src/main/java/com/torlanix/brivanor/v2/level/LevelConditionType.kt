package com.torlanix.brivanor.v2.level

/** A level condition's kind: total spending, or spending in one day. */
enum class LevelConditionType { TradesSum, OneDayTradesSum }

typealias MemberConditionType = LevelConditionType
