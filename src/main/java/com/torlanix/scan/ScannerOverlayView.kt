package com.torlanix.scan

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The layer drawn over the scanner's camera preview. */
class ScannerOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs)
