/*
 * Binds the delivery section of a product page. For each payment profile type in the model, it
 * builds an icon view, picks a drawable by the parsed pay type, and adds the view to the delivery
 * layout's content row until five icons have been added. It then shows or hides the free-shipping
 * line. Types with no matching case, AliPayHK outside the Hong Kong zone and wallets without a
 * usable custom icon are skipped and take no slot; their icon views are simply dropped.
 */
package app.product.pager;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torlanix.data.model.salepagev2info.ExtraInfo;
import com.torlanix.data.model.salepagev2info.PayProfileType;
import com.torlanix.product.DeliveryLayoutCallback;
import com.torlanix.product.ProductDeliveryLayout;
import e7.PayType;
import h2.AppSession;
import h2.BrivaNorType;
import k4.StringUtils;
import o4.DensityUtils;
import oi.DeliveryModel;
import app.context.DrawableRes;
import app.context.IdRes;
import recycler.ItemViewHolder;
import core.ImageLoader;

import java.util.ArrayList;

/**
 * ProductDeliveryViewHolder, capable of binding DeliveryModel and showing delivery layout.
 */
public class ProductDeliveryViewHolder extends ItemViewHolder {

    /**
     * Holds the deliveryContent container that receives the icons; its context and resources are
     * also used to size them.
     */
    public ProductDeliveryLayout deliveryLayout;
    public TextView freeShippingTextView;

    /**
     * Construct the view holder with delivery view
     * @param view The view which serves as delivery view
     */
    public ProductDeliveryViewHolder(View view) {
        super(view);
        // Elevation 1 matches most of the other product page holders here.
        ViewCompat.setElevation(view, 1f);
        // Both views are looked up once here and reused across binds.
        deliveryLayout = view.findViewById(IdRes.viewholder_product_delivery_deliverylayout);
        freeShippingTextView = view.findViewById(IdRes.viewholder_product_delivery_free_shipping_text_textview);
    }

    @Override
    public void bind(Object viewModel, int position) {
        // The cast assumes the adapter pairs this holder with DeliveryModel only; any other type
        // throws ClassCastException.
        DeliveryModel model = (DeliveryModel) viewModel;
        // The list order decides which five icons are kept when more types are listed.
        ArrayList<PayProfileType> payProfileTypes = model.payProfileTypes;
        // Cleared first, even for a null list, so a recycled holder never shows the previous
        // product's icons.
        this.deliveryLayout.deliveryContent.removeAllViews();
        // Null and empty lists both add no icons; binding then goes straight to the free-shipping
        // line.
        if (payProfileTypes != null) {
            // Local alias for the layout whose context, resources and content row the loop uses.
            ProductDeliveryLayout layout = this.deliveryLayout;
            int size = payProfileTypes.size();
            if (size > 0) {
                // Counts icons actually added, not types seen, so a skipped type does not use one
                // of the five slots. Example: with seven types where the first is a wallet without
                // a custom icon, types two to six get icons and the seventh is passed over once
                // the count reaches five.
                int shownCount = 0;
                // The loop runs over the whole list even after the cap; the check inside makes
                // later passes do nothing.
                for (int index = 0; index < size; index++) {
                    // At most five pay type icons are shown
                    if (shownCount < 5) {
                        // Only reached while under the cap, so types past that point are never
                        // parsed.
                        PayProfileType type = payProfileTypes.get(index);
                        String payProfileTypeDef = type.getPayProfileTypeDef();
                        // A new view for each type, kept only if a case below sets shouldAdd.
                        ImageView iconView = new ImageView(layout.mContext);
                        // Default icon size is a 19dp square with 4dp margins left and right,
                        // converted through the layout's display metrics.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                DensityUtils.toPixels(19f, layout.getResources().getDisplayMetrics()),
                                DensityUtils.toPixels(19f, layout.getResources().getDisplayMetrics()));
                        params.setMargins(DensityUtils.toPixels(4f, layout.getResources().getDisplayMetrics()), 0,
                                DensityUtils.toPixels(4f, layout.getResources().getDisplayMetrics()), 0);
                        iconView.setLayoutParams(params);
                        iconView.setForegroundGravity(Gravity.CENTER);
                        // The type's definition string is mapped to a PayType, which selects the
                        // icon below.
                        PayType payType = PayType.from(payProfileTypeDef);
                        boolean shouldAdd;
                        switch (payType) {
                            case Family:
                                iconView.setImageResource(DrawableRes.icon_delivery_fami);
                                shouldAdd = true;
                                break;
                            case GlobalPay:
                                iconView.setImageResource(DrawableRes.icon_delivery_ewallet);
                                shouldAdd = true;
                                break;
                            // These five card variants fall through to one shared credit-card
                            // icon, so two of them in the list add two identical icons.
                            case CreditCardOnce:
                            case CreditCardOnce_Razer:
                            case CheckoutDotCom:
                            case CathayPay:
                            case CreditCardOnceStripe:
                                iconView.setImageResource(DrawableRes.icon_delivery_creditcard);
                                shouldAdd = true;
                                break;
                            case SevenEleven:
                                iconView.setImageResource(DrawableRes.icon_delivery_711);
                                shouldAdd = true;
                                break;
                            case ATM:
                                iconView.setImageResource(DrawableRes.icon_delivery_atm);
                                shouldAdd = true;
                                break;
                            case CashOnDelivery:
                                iconView.setImageResource(DrawableRes.icon_delivery_cashondelivery);
                                shouldAdd = true;
                                break;
                            case LinePay:
                                iconView.setImageResource(DrawableRes.icon_pay_type_line);
                                shouldAdd = true;
                                break;
                            case PXPay:
                                iconView.setImageResource(DrawableRes.icon_pay_type_pxpay);
                                shouldAdd = true;
                                break;
                            case JKOPay:
                                iconView.setImageResource(DrawableRes.icon_pay_type_jkopay);
                                shouldAdd = true;
                                break;
                            case ICashPay:
                                iconView.setImageResource(DrawableRes.icon_pay_type_icashpay);
                                shouldAdd = true;
                                break;
                            case OpenWallet:
                                iconView.setImageResource(DrawableRes.icon_pay_type_openpointwallet);
                                shouldAdd = true;
                                break;
                            case EasyWallet:
                                iconView.setImageResource(DrawableRes.icon_pay_type_easywallet);
                                shouldAdd = true;
                                break;
                            case PayMe:
                                iconView.setImageResource(DrawableRes.ic_icon_pay_type_payme);
                                shouldAdd = true;
                                break;
                            case Aftee:
                                iconView.setImageResource(DrawableRes.icon_pay_aftee);
                                shouldAdd = true;
                                break;
                            case Atome:
                                iconView.setImageResource(DrawableRes.icon_pay_atome);
                                shouldAdd = true;
                                break;
                            case CustomOfflinePayment:
                                iconView.setImageResource(DrawableRes.ic_custom_offline_payment);
                                shouldAdd = true;
                                break;
                            case HiLife:
                                iconView.setImageResource(DrawableRes.icon_delivery_hilife);
                                shouldAdd = true;
                                break;
                            case PoyaPay:
                                iconView.setImageResource(DrawableRes.icon_pay_type_poya);
                                shouldAdd = true;
                                break;
                            case AliPayHK:
                                // Only shown for the Hong Kong zone
                                if (BrivaNorType.Companion.from(AppSession.INSTANCE.getZoneCode()) == BrivaNorType.Hk) {
                                    iconView.setImageResource(DrawableRes.icon_pay_type_alipayhk);
                                    shouldAdd = true;
                                    break;
                                }
                                // Outside the zone the icon is not added, and its slot stays free
                                // for a later type.
                                shouldAdd = false;
                                break;
                            case WeChatPayHK:
                                iconView.setImageResource(DrawableRes.icon_pay_type_wechatpayhk);
                                shouldAdd = true;
                                break;
                            case GooglePay:
                                // Google Pay replaces the 19dp params with a 24dp square built
                                // without margins, so it sits larger and without the 4dp gaps.
                                iconView.setLayoutParams(new LinearLayout.LayoutParams(
                                        DensityUtils.toPixels(24f, layout.getResources().getDisplayMetrics()),
                                        DensityUtils.toPixels(24f, layout.getResources().getDisplayMetrics())));
                                iconView.setImageResource(DrawableRes.icon_pay_type_googlepay);
                                shouldAdd = true;
                                break;
                            case BoCPay:
                                iconView.setImageResource(DrawableRes.icon_pay_type_boc);
                                shouldAdd = true;
                                break;
                            case UnionPay_EftPay:
                                iconView.setImageResource(DrawableRes.icon_pay_type_unionpay);
                                shouldAdd = true;
                                break;
                            case PXPayPlus:
                                iconView.setImageResource(DrawableRes.icon_pay_type_pxpayplus);
                                shouldAdd = true;
                                break;
                            case PlusPay:
                                iconView.setImageResource(DrawableRes.icon_pay_type_pluspay);
                                shouldAdd = true;
                                break;
                            case FamilyMartOnlinePay:
                                iconView.setImageResource(DrawableRes.ic_icon_pay_tpye_fami);
                                shouldAdd = true;
                                break;
                            case OnlineBank:
                                iconView.setImageResource(DrawableRes.icon_pay_type_online_bank);
                                shouldAdd = true;
                                break;
                            case Boost:
                                iconView.setImageResource(DrawableRes.icon_pay_type_boost);
                                shouldAdd = true;
                                break;
                            case TNG:
                                iconView.setImageResource(DrawableRes.icon_pay_type_tng);
                                shouldAdd = true;
                                break;
                            case GrabPay:
                                iconView.setImageResource(DrawableRes.icon_pay_type_grabpay);
                                shouldAdd = true;
                                break;
                            case Wallet: {
                                // A wallet icon needs all three: the feature flag on, extra info
                                // present, and a non-empty custom icon URL; if any one fails, the
                                // wallet is skipped.
                                boolean customIconEnabled = AppSession.INSTANCE.getAppComponent().getConfigRepository()
                                        .getFeatureConfig().isWalletCustomIconEnabled();
                                ExtraInfo extraInfo = type.getExtraInfo();
                                if (customIconEnabled && extraInfo != null && extraInfo.getCustomIconUrl() != null
                                        && !extraInfo.getCustomIconUrl().isEmpty()) {
                                    // The callback is built on the layout and passed to the loader
                                    // along with icon_wallet_error as the fallback drawable.
                                    DeliveryLayoutCallback callback = new DeliveryLayoutCallback(layout);
                                    ImageLoader.with(layout.mContext).loadWithFallback(extraInfo.getCustomIconUrl(), iconView,
                                            DrawableRes.icon_wallet_error, callback);
                                    // Counted as added as soon as the load is started, so it takes
                                    // a slot whatever the outcome of the load.
                                    shouldAdd = true;
                                    break;
                                }
                                shouldAdd = false;
                                break;
                            }
                            // Any pay type without a case here is skipped.
                            default:
                                shouldAdd = false;
                                break;
                        }
                        // Only added views advance the count that enforces the five-icon cap.
                        if (shouldAdd) {
                            layout.deliveryContent.addView(iconView);
                            shownCount++;
                        }
                    }
                }
            }
        }

        // A null text hides the line, so a recycled holder drops an earlier product's text.
        if (model.freeShippingText != null) {
            freeShippingTextView.setVisibility(View.VISIBLE);
            // Made visible on each bind that has text, so a holder hidden for an earlier product
            // shows the line again.
            freeShippingTextView.setText(StringUtils.format(model.freeShippingText));
        } else {
            // GONE rather than INVISIBLE, so the section gives back the line's space.
            freeShippingTextView.setVisibility(View.GONE);
        }
    }
}
