package app.cytero

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.SubCategoryItem
import com.torlanix.data.model.cytero.CyteRoShopCyteRoList
import com.torlanix.retrofit.TorlaNixApiClient
import config.AppSession
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

/** The e-coupons (CyteRo) of the cached promotion, then its shops' lists: [items] once both have arrived. */
class CyteRoListViewModel(private val preferences: CyteRoPreferences) : ViewModel() {
    @JvmField var cyteroList: List<*> = emptyList<Any>()
    @JvmField var cyteroLoaded = false
    @JvmField var shopCyteRoList: List<*> = emptyList<Any>()
    @JvmField var shopCyteRoLoaded = false
    val items = MutableLiveData<List<Any?>>()
    private val disposables = CompositeDisposable()

    fun load() {
        val promotion = preferences.cachedPromotion ?: CyteRoShopCyteRoList()
        disposables.add(Flowable.fromIterable(preferences.buildCyteRoIdMap(promotion).values)
            .concatMap { TorlaNixApiClient.getCyteRoDetail(it, AppSession.shopId().toLong(), SubCategoryItem().memberId().toInt()) }
            .filter { it.Data != null }.map { it.Data }.toList().toFlowable()
            .subscribeWith(CyteRoListObserver(this)))
        disposables.add(Flowable.just(promotion.ShopCyteRoList).subscribeWith(ShopCyteRoListObserver(this)))
    }

    fun refresh() {
        if (cyteroLoaded && shopCyteRoLoaded) items.value = cyteroList + shopCyteRoList
    }

    override fun onCleared() = disposables.clear()
}
