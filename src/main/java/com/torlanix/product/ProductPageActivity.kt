/*
 * Opening the page records it in browsing history, builds the toolbar and adds the first-screen
 * fragment, then fetches the sale page. The response goes to show, which stores salePage and fills
 * the first screen, the toolbar cover and the bottom button. The first screen's rows call back
 * into the open* methods, which read salePage with !!. They can rely on it because the rows are
 * only added after show has stored it. A back-stack listener switches the toolbar between cover
 * mode (first screen on top) and title mode (any screen pushed above it).
 */
package com.torlanix.product

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.product.pager.*
import app.productactivity.*
import com.torlanix.R
import com.torlanix.activity.RetrofitActivity
import com.torlanix.data.model.promotionprice.SkuPromotionPriceInfo
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel
import com.torlanix.product.secondscreen.ProductSecondScreenFragment
import com.torlanix.product.sku.ProductSkuSheetFragment
import com.torlanix.px.selectstore.nearbystockspopup.NearbyRetailStoreStocksPopup
import core.ImageLoader
import e7.PayType
import e7.PayType.*
import navigation.FragmentLauncher
import nearbystocks.NearbyRetailStoreStocksViewModel
import nearbystocks.ViewModelStoreFactory
import recycler.MultiTypeAdapter
import router.RouteFactory
import router.RouteTargets
import rx.ApiTransformer
import status.SalePageStatus
import store.StoreDatabase
import ui.delivery.PayAndDeliverStrategy
import ui.delivery.PayAndDeliverView

/** The product page (route RouteTargets.salePage, argument "salePageId"): the toolbar, the first screen (ProductPageFragment), the bottom add button, and the second screen below. */
class ProductPageActivity : RetrofitActivity(), PayAndDeliverStrategy {
    /**
     * The value is lazy because the intent can only be read once the activity is running. A
     * missing extra gives 0.
     */
    val salePageId by lazy { intent.getIntExtra("salePageId", 0) }
    /**
     * This stays null until the API response arrives, and only show assigns it.
     */
    var salePage: SalePageWrapper? = null
        private set

    /** Whether the bottom add button shows; the second screen leaves room for it. */
    val bottomBarShown = MutableLiveData<Boolean>()

    /** The toolbar: the back button on a circle, and the product's cover, coloured as the first screen scrolls. */
    lateinit var toolbarManager: ProductToolbarManager
        private set

    /**
     * The fragment is looked up by tag on every access, and the cast throws if it is absent.
     * onCreate's commitNow, or the restored fragment manager, guarantees it exists before show
     * runs.
     */
    private val firstScreen get() = supportFragmentManager.findFragmentByTag("first_screen") as ProductPageFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.torlanix.category.salepagelisthistory.BrowsingHistory.add(this, salePageId)
        setContentView(R.layout.product_page)
        // A tap on the navigation icon goes through onBackPressedDispatcher, so it pops a pushed
        // screen before it finishes the activity.
        toolbarManager = ProductToolbarManager(this, findViewById(R.id.toolbar), ImageView(this), false) { onBackPressedDispatcher.onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.drawable.product_toolbar_navigation)
        // Progress 0 is the unscrolled state, so the bar starts transparent with the cover.
        toolbarManager.applyScrollProgress(0f)
        // The fragment is added only on a fresh start, because after a restore the fragment
        // manager recreates it and a second add would duplicate it. commitNow makes it findable
        // immediately.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.content_frame, ProductPageFragment(), "first_screen").commitNow()
        // the first screen shows the cover in the bar; a screen above it (second screen, instructions) its title on the full colour
        supportFragmentManager.addOnBackStackChangedListener {
            // An empty back stack means the first screen is on top again.
            val first = supportFragmentManager.backStackEntryCount == 0
            supportActionBar?.setDisplayShowTitleEnabled(!first)
            supportActionBar?.setDisplayShowCustomEnabled(first)
            toolbarManager.applyScrollProgress(if (first) 0f else 1f)
            // Restores the bar title that show set from the product's title.
            if (first) supportActionBar?.title = title
        }
        // Errors are swallowed and a null Data shows nothing, so a failed load leaves an empty
        // page with no message.
        disposables.add(SalePageService.instance.getSalePage(salePageId).compose(ApiTransformer()).subscribe({ it.Data?.let(::show) }, {}))
    }

    /** The first screen's rows, the toolbar's cover and the bottom add button. */
    private fun show(page: SalePageWrapper) {
        // salePage is stored before the rows are built, because those rows open dialogs that read
        // salePage!!.
        salePage = page
        val item = page.stock
        title = item.title
        supportActionBar?.title = title
        toolbarManager.showImage(ImageLoader.getInstance(this), item.mainImageList.firstOrNull()?.PicUrl)
        firstScreen.show(page)
        val bottom = findViewById<ProductPageBottomButton>(R.id.product_page_bottom_button)
        // Closing the bottom button's panel hides the button.
        bottom.setSalePageData(page, page.regularOrder, item.memberCollectionIdList ?: emptyList(), object : ShoppingCartAddShoppingCartBtn.OnCloseListener {
            override fun onClose() {
                bottom.visibility = View.GONE
            }
        })
        // Tapping add-to-cart opens the SKU sheet instead of adding directly, so the user can pick
        // a variant first; with no add-to-cart button nothing is wired.
        bottom.addToCartButton?.setOnAddShoppingCartListener(object : ShoppingCartAddShoppingCartBtn.OnAddShoppingCartListener {
            override fun onAddShoppingCart() = openSku()
        })
        // Visibility is read after setSalePageData, so the value reflects what setSalePageData
        // decided; the second screen observes it for its bottom margin.
        bottomBarShown.value = bottom.visibility == View.VISIBLE
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    private fun inflate(parent: ViewGroup, layout: Int) = LayoutInflater.from(this).inflate(layout, parent, false)

    fun openSku() = ProductSkuSheetFragment().show(supportFragmentManager, "sku")

    /**
     * The salePageId and title arguments are what ProductSecondScreenFragment.onViewCreated reads
     * back.
     */
    fun openSecondScreen() = FragmentLauncher(ProductSecondScreenFragment::class.java).apply {
        arguments = bundleOf("salePageId" to salePageId, "title" to title?.toString())
    }.launch(this)

    /** The activities dialog; a tap on one closes it and opens the activity's page. */
    fun openActivities() {
        // A row tap calls view.bind with that row's model, the view reports it to
        // ActivityDetailClickForwarder(dialog), and the dialog's listener navigates to the
        // promotion.
        val dialog = ProductActivityDialog(this)
        val view = ProductActivityView(this)
        val rows = MultiTypeAdapter<ProductApplicableActivityDetailModel>()
        rows.register(ProductApplicableActivityDetailModel::class.java) {
            ProductActivityViewHolder(inflate(it, R.layout.product_activity_row)).apply {
                // bindingAdapterPosition is read at tap time, so the model matches the row's
                // current position.
                itemView.setOnClickListener { view.bind(rows.items[bindingAdapterPosition], bindingAdapterPosition) }
            }
        }.items.addAll(salePage!!.activities)
        view.recyclerView.layoutManager = LinearLayoutManager(this)
        view.recyclerView.adapter = rows
        view.setOnActivityClickListener(ActivityDetailClickForwarder(dialog))
        dialog.listener = ProductActivityView.OnActivityClickListener {
            // Opens the promotion page for the tapped activity's promotionId.
            RouteFactory.create(RouteTargets.promotion, bundleOf("promotionId" to it.promotionId)).navigate(this, null)
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /** The payment and delivery dialog: the page's payment types (with the shop's promotions), then the shop's shipping types. */
    fun openPayAndDeliver() {
        val page = salePage!!
        // The LayoutTransition animates rows that expand or collapse inside this column.
        val linear = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; layoutTransition = LayoutTransition() }
        // The activity serves both as the context and as the PayAndDeliverStrategy the view
        // consults.
        val payAndDeliverView = PayAndDeliverView(linear, this, this)
        val settings = page.payTypeDisplaySettings
        payAndDeliverView.addTitleRow(R.string.pay_and_deliver_payment)
        for (type in page.payProfileTypes) {
            val def = type.payProfileTypeDef
            val icon = payIcon(PayType.from(def))
            // A type with a declaration becomes an expandable row titled by its definition (empty
            // if null), with its matching display setting. Other types become a plain row with an
            // optional custom icon URL.
            if (type.declaration != null) payAndDeliverView.addExpandableItem(icon, def ?: "", type, payAndDeliverView.findPayType(def, settings))
            else payAndDeliverView.addPaymentItem(icon, def, PayType.from(def), settings, type.extraInfo?.customIconUrl)
        }
        payAndDeliverView.addDivider()
        payAndDeliverView.addTitleRow(R.string.pay_and_deliver_delivery)
        page.shippingTypes.forEach { payAndDeliverView.addShippingItem(it.title, R.drawable.ic_takeout_or_delivery, it.displaySetting) }
        // The overseas row is added only for pages that ship abroad. Its last argument is true
        // only when the page's status is Normal.
        if (page.overseaShipping) payAndDeliverView.addOverseasItem(getString(R.string.pay_and_deliver_oversea), R.drawable.ic_takeout_or_delivery,
            config.AppSession.shopId(), page.statusDef == SalePageStatus.Normal.name)
        // A ScrollView wraps the column so a long list of payment and shipping rows can scroll
        // inside the dialog.
        ProductBaseDialog(this).apply { setContentView(ScrollView(context).apply { addView(linear) }) }.show()
    }

    /**
     * Every credit-card variant shares one icon, and any type not listed falls back to the generic
     * e-wallet icon.
     */
    private fun payIcon(type: PayType) = when (type) {
        CreditCardOnce, CreditCardOnce_Razer, CheckoutDotCom, CathayPay, CreditCardOnceStripe -> R.drawable.icon_delivery_creditcard
        Family -> R.drawable.icon_delivery_fami
        SevenEleven -> R.drawable.icon_delivery_711
        HiLife -> R.drawable.icon_delivery_hilife
        ATM -> R.drawable.icon_delivery_atm
        CashOnDelivery -> R.drawable.icon_delivery_cashondelivery
        LinePay -> R.drawable.icon_pay_type_line
        PXPay -> R.drawable.icon_pay_type_pxpay
        PXPayPlus -> R.drawable.icon_pay_type_pxpayplus
        JKOPay -> R.drawable.icon_pay_type_jkopay
        ICashPay -> R.drawable.icon_pay_type_icashpay
        OpenWallet -> R.drawable.icon_pay_type_openpointwallet
        EasyWallet -> R.drawable.icon_pay_type_easywallet
        PayMe -> R.drawable.ic_icon_pay_type_payme
        Aftee -> R.drawable.icon_pay_aftee
        Atome -> R.drawable.icon_pay_atome
        CustomOfflinePayment -> R.drawable.ic_custom_offline_payment
        PoyaPay -> R.drawable.icon_pay_type_poya
        AliPayHK -> R.drawable.icon_pay_type_alipayhk
        WeChatPayHK -> R.drawable.icon_pay_type_wechatpayhk
        GooglePay -> R.drawable.icon_pay_type_googlepay
        BoCPay -> R.drawable.icon_pay_type_boc
        UnionPay_EftPay -> R.drawable.icon_pay_type_unionpay
        PlusPay -> R.drawable.icon_pay_type_pluspay
        FamilyMartOnlinePay -> R.drawable.ic_icon_pay_tpye_fami
        OnlineBank -> R.drawable.icon_pay_type_online_bank
        Boost -> R.drawable.icon_pay_type_boost
        TNG -> R.drawable.icon_pay_type_tng
        GrabPay -> R.drawable.icon_pay_type_grabpay
        Wallet -> R.drawable.icon_wallet_error
        else -> R.drawable.icon_delivery_ewallet
    }

    /** The gallery from picture [position], its prices the pair the header shows ([prices]). */
    fun openGallery(position: Int, prices: SkuPromotionPriceInfo) {
        val item = salePage!!.stock
        val description = LargePicturePagerActivity.PictureDescription().apply {
            name = item.title
            // Joins the SKU property set names, e.g. "Color" and "Size" become "Color / Size". A
            // null name becomes an empty segment.
            colorSize = item.skuPropertySets.joinToString(" / ") { it.Name ?: "" }
            // The header's price pair supplies the lowest suggested price as the original price
            // and the lowest price as the discounted one.
            originPrice = prices.minSuggestPrice
            discountPrice = prices.minPrice
        }
        val intent = Intent(this, LargePicturePagerActivity::class.java)
            .putStringArrayListExtra("com.torlanix.product.extra.imageUrls", ArrayList(item.mainImageList.mapNotNull { it.PicUrl }))
            .putExtra("com.torlanix.product.extra.imageIndex", position)
            .putExtra("com.torlanix.product.extra.pictureDescription", description)
        // The gallery's result comes back in onActivityResult under GALLERY_REQUEST_CODE.
        startActivityForResult(intent, GALLERY_REQUEST_CODE)
    }

    /** Back from the gallery, the header shows the picture last seen there. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other requests, and results without data (for example a cancelled gallery),
        // are ignored.
        if (requestCode != GALLERY_REQUEST_CODE || data == null) return
        val list = findViewById<RecyclerView>(R.id.product_page_list)
        (list.findViewHolderForAdapterPosition(0) as? ProductPagerViewHolder)?.binding?.viewholderProductPagerPager?.currentItem = data.getIntExtra("resultExtraPageIndex", 0)
    }

    /** The product's stock in the stores near the current one; a store picked there becomes the current store. */
    fun openNearbyStocks() {
        val item = salePage!!.stock
        val popup = NearbyRetailStoreStocksPopup.newInstance(salePageId, item.title ?: "", item.mainImageList.firstOrNull()?.PicUrl?.substringAfter(':') ?: "")
        popup.onItemSelected = { id ->
            val stocks = ViewModelProvider(popup, ViewModelStoreFactory())[NearbyRetailStoreStocksViewModel::class.java]
            StoreDatabase.getInstance(this).setCurrentStore(id, stocks.closeRetailStores.value?.firstOrNull { it.LocationId == id }?.Name)
            popup.dismiss()
        }
        popup.show(supportFragmentManager, "nearby_stocks")
    }

    companion object {
        /** The gallery's request code. */
        const val GALLERY_REQUEST_CODE = 17
    }
}
