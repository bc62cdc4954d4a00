package com.torlanix.web.webStrategy

import com.torlanix.web.WebViewWithControlsFragment

/** A web page with the shop's page controls. */
class PxWebViewWithControlsFragment : WebViewWithControlsFragment()
