package ui.delivery

/** How a PayAndDeliverView's host fills it (which rows for its product or cart). */
interface PayAndDeliverStrategy
