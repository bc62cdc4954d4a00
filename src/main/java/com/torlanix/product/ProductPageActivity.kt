package com.torlanix.product

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.product.*
import app.product.item.*
import app.product.pager.*
import app.productactivity.*
import com.torlanix.R
import com.torlanix.activity.RetrofitActivity
import com.torlanix.data.model.salepagegroup.SalePageGroup
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel
import com.torlanix.product.instruction.RegularOrderInstructionFragment
import com.torlanix.product.secondscreen.ProductSecondScreenFragment
import com.torlanix.product.sku.ProductSkuSheetFragment
import com.torlanix.product.ui.ProductDottedTextView
import e7.PayType
import e7.PayType.*
import gallery.ProductImageAdapter
import navigation.FragmentLauncher
import navigation.WebNavigator
import oi.*
import productinfo.StockItem
import recycler.MultiTypeAdapter
import ri.ApplicableActivityItem
import route.SalePageRoute
import router.RouteFactory
import router.RouteTargets
import rx.ApiTransformer
import status.SalePageStatus
import ui.delivery.PayAndDeliverStrategy
import ui.delivery.PayAndDeliverView

/** The product page (route RouteTargets.salePage, argument "salePageId"): its rows, the bottom add button, and the second screen below. */
class ProductPageActivity : RetrofitActivity(), ProductPagerViewHolder.ItemClickListener, PayAndDeliverStrategy {
    val salePageId by lazy { intent.getIntExtra("salePageId", 0) }
    var salePage: SalePageWrapper? = null
        private set

    /** Whether the bottom add button shows; the second screen leaves room for it. */
    val bottomBarShown = MutableLiveData<Boolean>()
    private val adapter = DecoratedAdapter<Any>()
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.torlanix.category.salepagelisthistory.BrowsingHistory.add(this, salePageId)
        setContentView(R.layout.product_page)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        list = findViewById(R.id.product_page_list)
        list.layoutManager = LinearLayoutManager(this)
        list.addItemDecoration(OffsetItemDecoration())
        list.adapter = adapter
        val pad = px(12)
        fun text(id: Int = View.NO_ID) = TextView(this).apply { this.id = id; setPadding(pad, pad, pad, pad / 3) }
        fun space() = View(this).apply { layoutParams = RecyclerView.LayoutParams(-1, 0); setBackgroundColor(0xFFE0E0E0.toInt()) }
        adapter.delegate
            .register(StockItem::class.java) {
                ProductPagerViewHolder(inflate(it, R.layout.viewholder_product_pager)).apply { itemListener = this@ProductPageActivity; imageAdapterListener = ProductImageAdapter.Listener(::openGallery) }
            }
            .register(OptionsBarModel::class.java) { ProductOptionsBarViewHolder(click(text(R.id.viewholder_product_options_bar_title_textview).apply { setBackgroundColor(-1) }, ::openSku)) }
            .register(LabelItem::class.java) { LabelViewHolder(text()) }
            .register(ApplicableActivityItem::class.java) { ProductApplicableActivityViewHolder(click(inflate(it, R.layout.viewholder_product_applicable_activity), ::openActivities)) }
            .register(SimpleTextModel::class.java) { SimpleTextViewHolder(text()) }
            .register(DeliveryModel::class.java) { ProductDeliveryViewHolder(click(inflate(it, R.layout.viewholder_product_delivery), ::openPayAndDeliver)) }
            .register(TextItem::class.java) { TextViewHolder(text()) }
            .register(DottedTextItem::class.java) { DottedTextViewHolder(ProductDottedTextView(this, null).apply { id = R.id.viewholder_product_dotted_textview; setPadding(pad, 0, pad, pad / 3) }) }
            .register(DividerModel::class.java) { ProductDividerViewHolder(space()) }
            .register(SpacerModel::class.java) { ProductSpacerViewHolder(space().apply { background = null }) }
            .register(EmptyModel::class.java) { ProductEmptyViewHolder(space()) }
            .register(PullUpModel::class.java) {
                ProductPullUpViewHolder(click(text(R.id.viewholder_product_please_pull_up_textview).apply { setText(R.string.product_pull_up); textAlignment = View.TEXT_ALIGNMENT_CENTER }, ::openSecondScreen))
            }
        disposables.add(SalePageService.instance.getSalePage(salePageId).compose(ApiTransformer()).subscribe({ it.Data?.let(::show) }, {}))
    }

    private fun px(dp: Int) = (dp * resources.displayMetrics.density).toInt()

    private fun inflate(parent: ViewGroup, layout: Int) = LayoutInflater.from(this).inflate(layout, parent, false)

    private fun click(view: View, action: () -> Unit) = view.apply { setOnClickListener { action() } }

    /** The rows: header, options, activities, delivery and payment, notes, then the pull-up hint. */
    private fun show(page: SalePageWrapper) {
        salePage = page
        val item = page.stock
        title = item.title
        val gap = px(8)
        fun add(row: Any, top: Int = 0) = adapter.addItem(row, 0, top, 0)
        add(item)
        add(OptionsBarModel(item.skuPropertySets.isNotEmpty() && item.statusDef == SalePageStatus.Normal.name), gap)
        if (page.activities.isNotEmpty()) add(LabelItem(getString(R.string.product_activities)), gap)
        page.activities.forEachIndexed { i, activity -> add(ApplicableActivityItem(activity, i == 0)) }
        add(SimpleTextModel(getString(R.string.product_delivery_payment)), gap)
        add(DeliveryModel(page.payProfileTypes, page.freeShippingText))
        if (page.notes.isNotEmpty()) {
            add(DividerModel(1), gap)
            add(TextItem(getString(R.string.product_notes)))
            page.notes.forEach { add(DottedTextItem(it)) }
        }
        add(SpacerModel(px(16)))
        add(PullUpModel(true))
        add(EmptyModel())
        adapter.notifyDataSetChanged()
        val bottom = findViewById<ProductPageBottomButton>(R.id.product_page_bottom_button)
        bottom.setSalePageData(page, page.regularOrder, item.memberCollectionIdList ?: emptyList(), object : ShoppingCartAddShoppingCartBtn.OnCloseListener {
            override fun onClose() {
                bottom.visibility = View.GONE
            }
        })
        bottom.addToCartButton?.setOnAddShoppingCartListener(object : ShoppingCartAddShoppingCartBtn.OnAddShoppingCartListener {
            override fun onAddShoppingCart() = openSku()
        })
        bottomBarShown.value = bottom.visibility == View.VISIBLE
    }

    private fun openSku() = ProductSkuSheetFragment().show(supportFragmentManager, "sku")

    private fun openSecondScreen() = FragmentLauncher(ProductSecondScreenFragment::class.java).apply {
        arguments = bundleOf("salePageId" to salePageId, "title" to title?.toString())
    }.launch(this)

    /** The activities dialog; a tap on one closes it and opens the activity's page. */
    private fun openActivities() {
        val dialog = ProductActivityDialog(this)
        val view = ProductActivityView(this)
        val rows = MultiTypeAdapter<ProductApplicableActivityDetailModel>()
        rows.register(ProductApplicableActivityDetailModel::class.java) {
            ProductActivityViewHolder(inflate(it, R.layout.product_activity_row)).apply {
                itemView.setOnClickListener { view.bind(rows.items[bindingAdapterPosition], bindingAdapterPosition) }
            }
        }.items.addAll(salePage!!.activities)
        view.recyclerView.layoutManager = LinearLayoutManager(this)
        view.recyclerView.adapter = rows
        view.setOnActivityClickListener(ActivityDetailClickForwarder(dialog))
        dialog.listener = ProductActivityView.OnActivityClickListener {
            RouteFactory.create(RouteTargets.promotion, bundleOf("promotionId" to it.promotionId)).navigate(this, null)
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /** The payment and delivery dialog: the page's payment types (with the shop's promotions), then the shop's shipping types. */
    private fun openPayAndDeliver() {
        val page = salePage!!
        val linear = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; layoutTransition = LayoutTransition() }
        val pv = PayAndDeliverView(linear, this, this)
        val settings = page.payTypeDisplaySettings
        pv.addTitleRow(R.string.pay_and_deliver_payment)
        for (type in page.payProfileTypes) {
            val def = type.payProfileTypeDef
            val icon = payIcon(PayType.from(def))
            if (type.declaration != null) pv.addExpandableItem(icon, def ?: "", type, pv.findPayType(def, settings))
            else pv.addPaymentItem(icon, def, PayType.from(def), settings, type.extraInfo?.customIconUrl)
        }
        pv.addDivider()
        pv.addTitleRow(R.string.pay_and_deliver_delivery)
        page.shippingTypes.forEach { pv.addShippingItem(it.title, R.drawable.ic_takeout_or_delivery, it.displaySetting) }
        if (page.overseaShipping) pv.addOverseasItem(getString(R.string.pay_and_deliver_oversea), R.drawable.ic_takeout_or_delivery,
            config.AppSession.shopId(), page.statusDef == SalePageStatus.Normal.name)
        ProductBaseDialog(this).apply { setContentView(ScrollView(context).apply { addView(linear) }) }.show()
    }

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

    private fun openGallery(position: Int) {
        val item = salePage!!.stock
        val description = LargePicturePagerActivity.PictureDescription().apply {
            name = item.title
            colorSize = item.skuPropertySets.joinToString(" / ") { it.Name ?: "" }
            originPrice = item.suggestPrice
            discountPrice = item.price
        }
        val intent = Intent(this, LargePicturePagerActivity::class.java)
            .putStringArrayListExtra("com.torlanix.product.extra.imageUrls", ArrayList(item.mainImageList.mapNotNull { it.PicUrl }))
            .putExtra("com.torlanix.product.extra.imageIndex", position)
            .putExtra("com.torlanix.product.extra.pictureDescription", description)
        startActivityForResult(intent, TAG)
    }

    /** Back from the gallery, the header shows the picture last seen there. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != TAG || data == null) return
        (list.findViewHolderForAdapterPosition(0) as? ProductPagerViewHolder)?.binding?.viewholderProductPagerPager?.currentItem = data.getIntExtra("resultExtraPageIndex", 0)
    }

    override fun onSupportNavigateUp() = true.also { onBackPressedDispatcher.onBackPressed() }

    override fun onYoutubeClick(item: StockItem) = WebNavigator.openUrl(this, item.videoUrl ?: item.youtubeUrl ?: "")

    override fun onBuyerListClick(url: String) = WebNavigator.openUrl(this, url)

    override fun onRegularOrderInstructionClick() = FragmentLauncher(RegularOrderInstructionFragment::class.java).launch(this)

    override fun onMoreTextClick() = openSecondScreen()

    override fun onNFTMoreTextClick() = openSecondScreen()

    override fun onSalePageGroupItemClick(salePageGroup: SalePageGroup, imageViewRef: IntArray?, position: Int) =
        SalePageRoute.create(RouteTargets.salePage, salePageGroup.salePageId).navigate(this, null)

    companion object {
        /** The gallery's request code. */
        const val TAG = 17
    }
}
