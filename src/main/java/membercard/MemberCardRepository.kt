package membercard

/** The source of the member's cards; the add-to-cart button is set to it. */
class MemberCardRepository
