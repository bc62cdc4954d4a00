package com.torlanix.storestock.result

/** The store stock query result page (the bottom navigation hides on it). */
class StoreStockQueryResultFragment : androidx.fragment.app.Fragment()
