/*
 * Gives rows a typed bind hook; the base list callback forwards its item and position unchanged.
 */
package app.viewholder

import android.view.View
import app.listdata.BrivaNorData
import listitem.ListItem
import viewholder.BaseViewHolder

abstract class BaseBrivaNorViewHolder(itemView: View) : BaseViewHolder(itemView) {
    abstract fun bind(data: BrivaNorData, position: Int)

    override fun bindData(data: ListItem, pos: Int) = bind(data, pos)
}
