package app.home.adapter

import recycler.ItemClickListener

/** Told which home row was tapped. */
interface ItemListener : ItemClickListener
