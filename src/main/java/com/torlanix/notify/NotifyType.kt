package com.torlanix.notify

/** The notification centre's tabs, in order. */
enum class NotifyType { NormalMessage, Announcement }
