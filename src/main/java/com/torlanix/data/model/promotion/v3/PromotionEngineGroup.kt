/*
 * A promotion engine group, holding only its tag id, empty by default.
 */
package com.torlanix.data.model.promotion.v3

class PromotionEngineGroup {
    var tagId = ""
}
