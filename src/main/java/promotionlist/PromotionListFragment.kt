/*
 * Lists the shop's running promotions as plain text rows and opens a promotion's route when one is
 * tapped. The view is a bare RecyclerView. Once it is created, the member zone is fetched, and its
 * promotion section supplies the bar title. Promotions whose start has passed and whose end has
 * not are then wrapped and appended to rows, and the adapter is told to redraw.
 */
package promotionlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.DispatchClickListener
import app.click.PromotionClickListener
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef
import om.ApiClient
import router.RouteFactory
import router.RouteTargets
import rx.ApiTransformer

/** The shop's running promotions (the member zone's promotion section, route MemberZonePromotionList); a promotion opens its page. */
class PromotionListFragment : RetrofitActionBarFragment() {
    private val rows = ArrayList<PromotionListWrapper>()
    /**
     * Navigates with the tapped promotion's id under "promotionId" and ignores the other two
     * callback arguments.
     */
    private val listener = PromotionClickListener { promotionId, _, _ ->
        RouteFactory.create(RouteTargets.promotion, bundleOf("promotionId" to promotionId)).navigate(activity, null)
    }
    private val adapter = object : RecyclerView.Adapter<PromotionListViewHolder>() {
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PromotionListViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false), listener)

        override fun onBindViewHolder(holder: PromotionListViewHolder, position: Int) {
            (holder.itemView as TextView).text = rows[position].promotion.name
            holder.itemView.setOnClickListener(DispatchClickListener(holder, rows[position]))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val api = ApiClient(context)
        // The empty error handler swallows failures, so a failed call leaves the list empty and
        // the title unchanged.
        addDisposable(api.memberZone.getMemberZone(config.AppSession.shopId(), api.accessToken).compose(ApiTransformer()).subscribe({ answer ->
            val section = answer.Data?.promotion ?: return@subscribe
            setActionBarTitle(section.title)
            val now = System.currentTimeMillis()
            // the running ones, as the member zone's section counts them
            section.promotionDiscount.data.promotionList.filter { it.startDateTime.timeLong < now && it.endDateTime.timeLong > now }
                .mapTo(rows) { PromotionListWrapper(it.id, PromotionListWrapper.Promotion(it.name, false), PromotionTypeDef.Promotion) }
            adapter.notifyDataSetChanged()
        }, {}))
    }
}
