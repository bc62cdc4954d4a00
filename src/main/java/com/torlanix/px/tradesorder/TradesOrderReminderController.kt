package com.torlanix.px.tradesorder

import androidx.viewbinding.ViewBinding

/** The order reminders shown in [binding]. */
class TradesOrderReminderController(val binding: ViewBinding)
