/*
 * Shows a quick-checkout order summary as a bottom sheet and lets the user confirm, edit or leave
 * the order. The view model is asked for fresh order info each time the fragment resumes, and its
 * LiveData fields drive the view. onViewCreated styles the buttons and hides editing for partial
 * pickup. It then gives each button and each observed field an OrderInfoClickListener or
 * OrderInfoObserver built with this fragment and its own integer code. Navigation and dismissal
 * run through handleEvent and handleRedirect, while service type comes from the fragment arguments
 * and prices are formatted through PriceFormatHelper.
 */
package com.torlanix.module.shoppingcart.ui.quickcheckout

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.AppSession
import app.CartFeatureChecker
import cart.ShoppingCartRoutes
import cartroute.ShoppingCartRouteOptions
import checkout.HomeRouteOptions
import checkout.OrderInfoClickListener
import checkout.OrderInfoObserver
import com.torlanix.module.shoppingcart.ui.quickcheckout.OrderInfoViewModelFactory
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.base.router.args.MyTradesOrderArgs
import com.torlanix.base.router.args.ShoppingCartActivityArgs
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import com.torlanix.px.PxNavigation
import com.torlanix.px.selectstore.SelectRetailStoreFragment
import currency.CurrencyUtils
import databinding.QuickCheckoutOrderInfoPopupBinding
import deeplink.DeepLinkResolverHolder
import destinations.RouteDestinations
import fragmentrouter.FragmentRouter
import java.math.BigDecimal
import navigation.NavigationHelper
import priceformat.AmountBuilder
import price.PriceFormatHelper
import priceformat.PriceFormatter
import promo.PromoCodeStorage
import redirect.UiRedirectAction
import router.RouteFactory
import routing.RouteNavigator
import servicetype.ServiceType
import theme.R
import ui.Analytics
import web.UrlUtils
import web.WebLauncher

class QuickCheckoutOrderInfoPopup : NyBottomSheetDialogFragment() {

    /**
     * Assigned in onCreateContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: QuickCheckoutOrderInfoPopupBinding

    /**
     * Scoped to this fragment and created lazily with OrderInfoViewModelFactory on first access,
     * so it survives configuration changes with the fragment.
     */
    val viewModel by viewModels<QuickCheckoutOrderInfoViewModel> {
        OrderInfoViewModelFactory()
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = QuickCheckoutOrderInfoPopupBinding.inflate(inflater, container, false)
        // The popup takes a fixed share of the screen height.
        val heightRatio = 0.78
        // With a 2000 px tall display this gives 2000 * 0.78 = 1560 px; toInt truncates any
        // fraction.
        val calculatedHeight =
            (inflater.context.resources.displayMetrics.heightPixels * heightRatio).toInt()
        // Replacing the params fixes the root at that height, whatever the content measures.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            calculatedHeight,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call skips the background when there is no bottom sheet dialog.
        bottomSheetDialog?.setContainerBackground(R.drawable.bg_quick_checkout_order_info_popup)

        with(Analytics.getInstance()) {
            applyPrimaryStyle(binding.confirmCheckoutBtn)
            applySecondaryStyle(binding.emptyView)
            applyPrimaryStyle(binding.confirmBtn)
        }

        // Partial pickup orders show no edit button; every other type, including Unknown, shows
        // it.
        if (serviceType == ServiceType.PartialPickup) {
            binding.editOrderBtn.visibility = View.GONE
        } else {
            binding.editOrderBtn.visibility = View.VISIBLE
        }

        setOnClickListeners()
        observeViewModel()
    }

    /**
     * Fetching here rather than once at creation refreshes the summary whenever the popup returns
     * to the foreground, for example after another screen opened from it is closed.
     */
    override fun onResume() {
        super.onResume()
        val promoStorage = PromoCodeStorage(requireContext())
        val orderInfoViewModel = viewModel
        val serviceTypeValue = serviceType.value
        // The promo code and its pool group id are read from storage on each resume, so a code
        // saved elsewhere is picked up on the next fetch.
        val promoCode = promoStorage.getPromoCode()
        val promoCodePoolGroupId = promoStorage.getPromoCodePoolGroupId()
        orderInfoViewModel.fetchOrderInfo(serviceTypeValue, promoCode, promoCodePoolGroupId)
    }

    /**
     * Each of the six views gets its own code from 0 to 5.
     */
    private fun setOnClickListeners() {
        binding.emptyView.setOnClickListener(OrderInfoClickListener(this, 0))

        binding.confirmBtn.setOnClickListener(OrderInfoClickListener(this, 1))

        binding.confirmCheckoutBtn.setOnClickListener(OrderInfoClickListener(this, 2))

        binding.closeBtn.setOnClickListener(OrderInfoClickListener(this, 3))

        binding.editOrderBtn.setOnClickListener(OrderInfoClickListener(this, 4))

        binding.pickupStoreText.setOnClickListener(OrderInfoClickListener(this, 5))
    }

    /**
     * The codes used here run from 0 to 19 with no repeats. Binding to viewLifecycleOwner removes
     * the observers when the view is destroyed, and LiveData delivers its latest value again when
     * they are re-added.
     */
    private fun observeViewModel() {
        viewModel.loadingState.observe(viewLifecycleOwner, OrderInfoObserver(this, 0))
        viewModel.errorState.observe(viewLifecycleOwner, OrderInfoObserver(this, 10))
        viewModel.products.observe(viewLifecycleOwner, OrderInfoObserver(this, 11))
        viewModel.productsCount.observe(viewLifecycleOwner, OrderInfoObserver(this, 12))
        viewModel.totalPrice.observe(viewLifecycleOwner, OrderInfoObserver(this, 13))
        viewModel.promotionDiscount.observe(viewLifecycleOwner, OrderInfoObserver(this, 14))
        viewModel.couponDiscount.observe(viewLifecycleOwner, OrderInfoObserver(this, 15))
        viewModel.shippingFee.observe(viewLifecycleOwner, OrderInfoObserver(this, 16))
        viewModel.shippingFeeDiscount.observe(viewLifecycleOwner, OrderInfoObserver(this, 17))
        viewModel.totalPayment.observe(viewLifecycleOwner, OrderInfoObserver(this, 18))
        viewModel.payType.observe(viewLifecycleOwner, OrderInfoObserver(this, 1))
        viewModel.recipientName.observe(viewLifecycleOwner, OrderInfoObserver(this, 2))
        viewModel.recipientPhone.observe(viewLifecycleOwner, OrderInfoObserver(this, 3))
        viewModel.recipientAddress.observe(viewLifecycleOwner, OrderInfoObserver(this, 4))
        viewModel.receiverVisible.observe(viewLifecycleOwner, OrderInfoObserver(this, 5))
        viewModel.checkoutHint.observe(viewLifecycleOwner, OrderInfoObserver(this, 6))
        viewModel.bubbleHint.observe(viewLifecycleOwner, OrderInfoObserver(this, 7))
        viewModel.pickupStore.observe(viewLifecycleOwner, OrderInfoObserver(this, 19))
        viewModel.confirmButtonState.observe(viewLifecycleOwner, OrderInfoObserver(this, 8))
        viewModel.actionEvent.observe(viewLifecycleOwner, OrderInfoObserver(this, 9))
    }

    fun handleRedirect(event: UiRedirectAction, redirectUrl: String?) {
        when (event) {
            UiRedirectAction.Redirect -> {
                if (!redirectUrl.isNullOrEmpty()) {
                    val url =
                        Uri.parse("https://${AppSession.host()}${redirectUrl}")
                            .buildUpon()
                            .appendQueryParameter("shopId", AppSession.shopId().toString())
                            .build()
                            .toString()
                    // Let a registered deep link resolver open the url first.
                    val handled = DeepLinkResolverHolder.resolver?.resolve(url)?.let {
                        it.navigate(requireContext())
                        Unit
                    }
                    if (handled == null) {
                        // Internal urls open inside the app; everything else goes to the web
                        // launcher.
                        if (UrlUtils.isInternalUrl(url, false)) {
                            NavigationHelper.openInternalUrl(activity, url)
                        } else {
                            WebLauncher.openUrl(requireContext(), url, false)
                        }
                    }
                }
            }

            else -> handleEvent(QuickCheckoutOrderInfoViewModel.Event.Nothing)
        }
    }

    /**
     * Events with no branch here, such as Nothing, are ignored.
     */
    fun handleEvent(event: QuickCheckoutOrderInfoViewModel.Event) {
        when (event) {
            QuickCheckoutOrderInfoViewModel.Event.Checkout -> {
                // Only starts the checkout; results come back through the observed LiveData
                // fields.
                viewModel.checkout()
            }

            QuickCheckoutOrderInfoViewModel.Event.DismissPopup -> {
                dismiss()
            }

            QuickCheckoutOrderInfoViewModel.Event.GoToTradesOrderList -> {
                // Routes by string key with an empty MyTradesOrderArgs bundle; the popup stays
                // open.
                RouteFactory.create(
                    "com.torlanix.base.router.args.MyTradesOrder",
                    MyTradesOrderArgs().toBundle()
                ).navigate(requireContext(), null)
            }

            QuickCheckoutOrderInfoViewModel.Event.SelectRetailStore -> {
                // Opens the normal retail store picker with a back transition; the popup stays
                // open, and onResume refetches the order info when it comes back.
                FragmentRouter.selectRetailStore(
                    SelectRetailStoreFragment.Entry.getNormalInstance(),
                    0,
                    PxNavigation.Transition.Back.value
                ).navigate(
                    requireContext()
                )
            }

            QuickCheckoutOrderInfoViewModel.Event.GoToHome -> {
                val meta = RouteNavigator.toMainActivity(RouteDestinations, MainActivityArgs())
                // HomeRouteOptions is added as extras before navigating to the main activity.
                meta.addExtras(HomeRouteOptions)
                meta.navigate(requireContext(), null)
            }

            QuickCheckoutOrderInfoViewModel.Event.GoToShoppingCart -> {
                val ctx = requireContext()
                // This local shadows the property and holds the argument value for the legacy
                // branch below.
                val serviceType = serviceType.value
                // When the feature is enabled the cart home route is used. Otherwise the older
                // shopping cart activity is opened with the service type.
                if (CartFeatureChecker(ctx).isEnabled()) {
                    val meta = ShoppingCartRoutes.shoppingCartHome(null, 1, RouteDestinations)
                    meta.addExtras(ShoppingCartRouteOptions)
                    meta.navigate(ctx, null)
                } else {
                    RouteNavigator.toShoppingCart(RouteDestinations, ShoppingCartActivityArgs(serviceType))
                        .navigate(ctx, null)
                }
                // Dismisses after navigating in both branches so the popup does not remain over
                // the cart.
                dismiss()
            }

            else -> {}
        }
    }

    /**
     * Read from the arguments on every access; a missing argument or a value of another type
     * yields ServiceType.Unknown.
     */
    val serviceType: ServiceType
        get() = arguments?.getSerializable("arg_service_type") as? ServiceType ?: ServiceType.Unknown

    /**
     * The base red from resources is passed through Analytics.resolveColor before being applied,
     * so the shown colour is whatever that resolver returns.
     */
    fun setTextRed(textView: TextView) {
        textView.setTextColor(
            Analytics.getInstance().resolveColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.cms_color_regularRed,
                ),
            ),
        )
    }

    /**
     * The two branches are the same except that highlightRed is applied only in the red branch. A
     * null price is shown as zero, and if PriceFormatHelper has not been initialized checkNotNull
     * throws IllegalStateException. Amounts are formatted in the main currency with the rate from
     * the main currency to itself.
     */
    fun TextView.setFormattedPrice(price: BigDecimal?, isRed: Boolean): TextView {
        text = if (isRed) {
            val formatHelper = checkNotNull(PriceFormatHelper.instance) {
                "PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()"
            }
            val formatter = PriceFormatter(CurrencyUtils.currencyOf(formatHelper.settings.mainCurrency()))
            val amount = price ?: BigDecimal.ZERO
            val rateHelper = checkNotNull(PriceFormatHelper.instance) {
                "PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()"
            }
            val settings = rateHelper.settings
            val rate = CurrencyUtils.exchangeRateOf(settings, settings.mainCurrency())
            val builder = AmountBuilder(formatter, amount, rate)
            builder.highlightRed()
            // Sets the main currency code style in both branches before toString produces the
            // text.
            builder.useMainCurrencyCodeStyle = true
            builder.toString()
        } else {
            val formatHelper = checkNotNull(PriceFormatHelper.instance) {
                "PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()"
            }
            val formatter = PriceFormatter(CurrencyUtils.currencyOf(formatHelper.settings.mainCurrency()))
            val amount = price ?: BigDecimal.ZERO
            val rateHelper = checkNotNull(PriceFormatHelper.instance) {
                "PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()"
            }
            val settings = rateHelper.settings
            val rate = CurrencyUtils.exchangeRateOf(settings, settings.mainCurrency())
            val builder = AmountBuilder(formatter, amount, rate)
            builder.useMainCurrencyCodeStyle = true
            builder.toString()
        }
        // Returns the receiver so calls can be chained on the same TextView.
        return this
    }
}
