package com.torlanix.event

import android.graphics.Bitmap

/** A barcode drawn for [input]; bitmap is null when it could not be drawn. */
class GenBarCodeEvent(val bitmap: Bitmap?, val input: String?)
