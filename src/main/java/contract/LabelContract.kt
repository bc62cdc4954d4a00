/*
 * View contract initialized with a Context that then supplies a label string.
 */
package contract

import android.content.Context
import viewcontract.BaseViewContract

interface LabelContract : BaseViewContract {

    fun initialize(context: Context)

    fun getLabel(): String
}
