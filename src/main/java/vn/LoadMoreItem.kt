package vn

/** The "loading more" row of a product list. */
class LoadMoreItem
