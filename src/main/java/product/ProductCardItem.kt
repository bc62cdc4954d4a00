package product

/** A product card: its sale page id, title and price. */
class ProductCardItem {
    var id = 0
    var title = ""
    var price = 0.0
}
