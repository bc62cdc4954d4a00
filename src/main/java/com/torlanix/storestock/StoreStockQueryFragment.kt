package com.torlanix.storestock

/** The store stock query page (the bottom navigation hides on it). */
class StoreStockQueryFragment : androidx.fragment.app.Fragment()
