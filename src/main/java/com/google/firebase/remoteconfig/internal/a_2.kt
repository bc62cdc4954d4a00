package com.google.firebase.remoteconfig.internal

import com.torlanix.category.SalePageListFragment
import salepagelist.SalePageListCallback

/** The category list's callback holder (app class in a library package). */
class a_2(val fragment: SalePageListFragment) : SalePageListCallback
