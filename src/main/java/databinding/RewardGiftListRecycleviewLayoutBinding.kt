/*
 * The layout's root is itself the RecyclerView. inflate casts the inflated view to it, and
 * rewardDetailRecyclerview is the same object as root.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R

/** The views of layout reward_gift_list_recycleview_layout. */
class RewardGiftListRecycleviewLayoutBinding(val root: RecyclerView) {
    val rewardDetailRecyclerview = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            RewardGiftListRecycleviewLayoutBinding(inflater.inflate(R.layout.reward_gift_list_recycleview_layout, parent, attach) as RecyclerView)
    }
}
