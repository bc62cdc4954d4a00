/*
 * Plain value holders for those rows; @JvmField exposes each value to Java as a field, without a
 * getter.
 */
package oi

import com.torlanix.data.model.salepagev2info.PayProfileType

/** The rows of the product page's first screen. */
class DeliveryModel(@JvmField val payProfileTypes: ArrayList<PayProfileType>?, @JvmField val freeShippingText: String?)
class DividerModel(@JvmField val height: Int)
class SpacerModel(@JvmField val height: Int)
class EmptyModel
class OptionsBarModel(@JvmField val enabled: Boolean)
class PullUpModel(@JvmField val visible: Boolean)
class SimpleTextModel(@JvmField val text: CharSequence)
