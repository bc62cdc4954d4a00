/*
 * Captures the generic list-of-card-wrappers type as a Gson type token.
 */
package brivanor.pointtransfer

import com.google.gson.reflect.TypeToken

internal class CardWrapperListTypeToken : TypeToken<List<CardPointTransferItemWrapper>>()
