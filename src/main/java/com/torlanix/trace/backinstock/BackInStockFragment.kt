package com.torlanix.trace.backinstock

import androidx.fragment.app.Fragment

/** The back-in-stock alerts tab (its list comes with the back-in-stock area). */
class BackInStockFragment : Fragment()
