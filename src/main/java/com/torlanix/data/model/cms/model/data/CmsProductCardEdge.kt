package com.torlanix.data.model.cms.model.data

/** A product card's image shape: its height over its width. */
class CmsProductCardEdge(val ratio: Double)
