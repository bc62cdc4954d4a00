package promotion

/** The promotion section's model (holds nothing the section reads yet). */
class PromotionModel
