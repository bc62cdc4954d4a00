package com.torlanix.base.router.args

import android.os.Bundle

/** A route a web page opens: its path and arguments. */
class WebActivityArgs(val route: String, val args: Bundle)
