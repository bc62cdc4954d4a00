/*
 * Plain holder of four opt-in flags, all false until set, and a nullable e-mail language.
 */
package com.torlanix.data.model.notify

/** The member's e-mail and SMS opt-ins and e-mail language, as cached in NotifyPreferences. */
class EmailNotificationData {
    var IsEnableEDM = false
    var IsEnablePriceReduction = false
    var IsEnableTradesOrder = false
    var IsEnableEdmSMS = false
    var LanguageType: String? = null
}
