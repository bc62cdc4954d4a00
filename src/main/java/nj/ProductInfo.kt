package nj

/** The product a card shows. */
class ProductInfo(val productId: Int)
