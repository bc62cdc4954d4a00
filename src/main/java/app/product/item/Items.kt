/*
 * Three holders, each wrapping one piece of display text for product rows.
 */
package app.product.item

class DottedTextItem(@JvmField val text: CharSequence)
class LabelItem(@JvmField val text: CharSequence)
class TextItem(@JvmField val text: CharSequence)
