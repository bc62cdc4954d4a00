package com.torlanix.ixrorix.order

/** A drop-down container, as its content sees it. */
interface ISearchDropdownView
