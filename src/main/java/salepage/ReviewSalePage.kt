package salepage

/** The product a review is of. */
class ReviewSalePage(val salePageId: Int?)
