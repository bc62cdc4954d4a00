package com.torlanix.data.model.promotion.v3

/** A promotion's group of sale pages, by tag. */
class PromotionEngineGroup {
    var tagId = ""
}
