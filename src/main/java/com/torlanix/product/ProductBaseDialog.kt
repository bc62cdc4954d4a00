package com.torlanix.product

import android.app.Dialog
import android.content.Context

/** The product page's dialogs. */
open class ProductBaseDialog(context: Context) : Dialog(context)
