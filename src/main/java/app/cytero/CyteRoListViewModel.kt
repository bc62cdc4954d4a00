/*
 * Fetches the shop's share promotion and caches it. Then, from the cached promotion or a blank
 * one, it requests each e-coupon's detail in order and emits the shop lists, and each stream goes
 * to its own observer. The four public fields are state shared with refresh: refresh publishes
 * both lists joined only once both loaded flags are set, and it may then start a pending
 * first-download draw. Every subscription goes into one CompositeDisposable, which is cleared with
 * the view model.
 */
package app.cytero

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.SubCategoryItem
import com.torlanix.data.model.cytero.CyteRoIncludeDetail
import com.torlanix.data.model.cytero.CyteRoShopCyteRoList
import com.torlanix.retrofit.TorlaNixApiClient
import config.AppSession
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import rx.ApiTransformer

/** The e-coupons (CyteRo) of the shop's share promotion, then its shops' lists: [items] once both have arrived. */
class CyteRoListViewModel(@JvmField val preferences: CyteRoPreferences) : ViewModel() {
    @JvmField var cyteroList: List<*> = emptyList<Any>()
    /**
     * refresh reads these lists and flags and does nothing until both flags are true.
     */
    @JvmField var cyteroLoaded = false
    @JvmField var shopCyteRoList: List<*> = emptyList<Any>()
    @JvmField var shopCyteRoLoaded = false
    val items = MutableLiveData<List<Any?>>()
    /** The server's answer to the last draw. */
    val drawn = MutableLiveData<String>()
    private val disposables = CompositeDisposable()
    /**
     * A getter, so the service is looked up on the client instance at each use.
     */
    private val service get() = TorlaNixApiClient.instance.cyteRoService

    /** Caches the shop's promotion, then loads its e-coupons; without the server, the promotion cached before. */
    fun load() {
        disposables.add(service.getSharePromotion(AppSession.shopId().toLong()).compose(ApiTransformer()).subscribe({ answer ->
            answer.Data?.let(preferences::cachePromotion)
            // loadCached runs on success and on failure, so a network error still shows the
            // promotion cached before; a success whose Data is null also keeps the old cache.
            loadCached()
        }, { loadCached() }))
    }

    private fun loadCached() {
        // With nothing cached, a default-constructed promotion is used instead.
        val promotion = preferences.cachedPromotion ?: CyteRoShopCyteRoList()
        disposables.add(Flowable.fromIterable(preferences.buildCyteRoIdMap(promotion).values)
            .concatMap { TorlaNixApiClient.getCyteRoDetail(it, AppSession.shopId().toLong(), SubCategoryItem().memberId().toInt()) }
            .filter { it.Data != null }.map { it.Data }.toList().toFlowable()
            .subscribeWith(CyteRoListObserver(this)))
        disposables.add(Flowable.just(promotion.ShopCyteRoList).subscribeWith(ShopCyteRoListObserver(this)))
    }

    fun refresh() {
        if (cyteroLoaded && shopCyteRoLoaded) {
            // Two e-coupons and three shop lists give a five-element list, with the e-coupons
            // first.
            items.value = cyteroList + shopCyteRoList
            // A guest who tapped the first-download e-coupon gets it here once signed in.
            if (preferences.canAutoDraw() && !preferences.isCyteRoFirstDownloadPicked) {
                // Every element of cyteroList must be a Detail or the cast throws; only the first
                // one marked IsFirstDownload is drawn.
                cyteroList.firstOrNull { (it as CyteRoIncludeDetail.Detail).IsFirstDownload }?.let { draw(it as CyteRoIncludeDetail.Detail) }
            }
        }
    }

    /** Draws the first-download e-coupon [detail] for the member; false for a guest, whose draw waits until they have signed in. */
    fun draw(detail: CyteRoIncludeDetail.Detail): Boolean {
        val token = SubCategoryItem().getAccessToken()
        // canAutoDraw becomes true for a guest, which keeps the draw pending until sign-in, and
        // false once a token exists.
        preferences.setCanAutoDraw(token.isEmpty())
        if (token.isEmpty()) return false
        disposables.add(service.draw(detail.Id, AppSession.shopId().toLong(), token).compose(ApiTransformer()).subscribe({
            // Only return code API0001 marks the first download as picked, but the message of any
            // answer is published.
            if (it.ReturnCode == "API0001") preferences.setFirstDownloadPicked()
            drawn.value = it.Message
        }, {}))
        return true
    }

    override fun onCleared() = disposables.clear()
}
