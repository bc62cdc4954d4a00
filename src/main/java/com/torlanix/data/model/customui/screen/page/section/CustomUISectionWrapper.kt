package com.torlanix.data.model.customui.screen.page.section

/** A section of a custom-UI page. */
abstract class CustomUISectionWrapper

class CustomUISearchBarData : CustomUISectionWrapper()

class CustomUIShopLogoData(var customShopLogoUrl: String = "") : CustomUISectionWrapper()
