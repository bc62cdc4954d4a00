package tradesorder

/** A reminder about the member's orders. */
class TradesOrderReminder {
    /** A reminder and the page it links to. */
    class Item(val link: String)
}
