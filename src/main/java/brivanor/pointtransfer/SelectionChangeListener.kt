/*
 * Single-selection handler: marks every adapter item whose code matches the chosen one as
 * selected, clears all others, then redraws the whole list.
 */
package brivanor.pointtransfer

internal class SelectionChangeListener(
    private val adapter: PointTransferAdapter
) : (CardPointTransferItemWrapper) -> Unit {

    override fun invoke(selectedItem: CardPointTransferItemWrapper) {
        val code: String = selectedItem.code
        adapter.items.forEach { item ->
            item.isSelected = item.code == code
        }
        adapter.notifyDataSetChanged()
    }
}
