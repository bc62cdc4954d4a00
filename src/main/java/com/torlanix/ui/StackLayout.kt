package com.torlanix.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.chip.ChipGroup

/** Keyword chips, row after row. */
class StackLayout(context: Context, attrs: AttributeSet?) : ChipGroup(context, attrs)
