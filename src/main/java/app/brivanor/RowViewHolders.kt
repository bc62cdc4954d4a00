/*
 * Three plain row holders that add nothing to BaseViewHolder, one class per row kind.
 */
package app.brivanor

import android.view.View
import viewholder.BaseViewHolder

class CommonViewHolder(itemView: View) : BaseViewHolder(itemView)

class DashboardViewHolder(itemView: View) : BaseViewHolder(itemView)

class FooterViewHolder(itemView: View) : BaseViewHolder(itemView)
