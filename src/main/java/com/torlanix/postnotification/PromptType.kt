package com.torlanix.postnotification

/** Asks for the notification permission, or sends the user to the app's notification settings. */
enum class PromptType { REQUEST, TO_SETTING }
