/*
 * Shows a shop's description and supplier details from a ShopIntroduceData passed in the
 * arguments. The description HTML is rendered in a WebView whose touches also feed a
 * GestureDetector, and a confirmed single tap opens ShopInformationWebActivity with the same HTML.
 * Supplier name, phone and address fill text views. The registration number appears only for the
 * tw country code, and the whole supplier block can be hidden by country code. When blurring is
 * enabled, a blur image replaces the WebView.
 */
package com.torlanix.shopinformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.data.model.shopintroduction.ShopIntroduceData;
import com.torlanix.web.ShopInformationWebActivity;

import h2.AppSession;

import j2.CountryResolver;

import t2.BlurConfig;

import app.context.IdRes;
import app.context.LayoutRes;
import app.context.StringRes;
import app.context.WebViewUtils;

import util.CouponImageUrls;

public class ShopInformationWebFragment extends RetrofitActionBarFragment {

    /**
     * Created only when the arguments hold data; the touch listener that uses it is set in the
     * same branch, so it is never null when touches arrive.
     */
    public GestureDetector gestureDetector;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        View view = inflater.inflate(LayoutRes.shop_info_webview_layout, container, false);

        // 店家簡介內容
        WebView shopInfoWebView = view.findViewById(IdRes.shop_info_webview);
        ImageView blurIv = view.findViewById(IdRes.shop_info_blur_iv);

        // Exactly one of the two views is visible: the blur image when BlurConfig is enabled,
        // otherwise the WebView.
        if (BlurConfig.INSTANCE.isEnabled()) {
            blurIv.setVisibility(View.VISIBLE);
            shopInfoWebView.setVisibility(View.GONE);
        } else {
            blurIv.setVisibility(View.GONE);
            shopInfoWebView.setVisibility(View.VISIBLE);
        }

        LinearLayout layShopInfoSupplier = view.findViewById(IdRes.shop_info_supplier_layout);

        // 店家名稱
        TextView officeName = view.findViewById(IdRes.shop_info_supplier_name);

        // 店家電話
        TextView officePhone = view.findViewById(IdRes.shop_info_supplier_phone);

        // 店家地址 (縣市, 鄉鎮市區, 詳細地址)
        TextView officeAddr = view.findViewById(IdRes.shop_info_supplier_address);

        // When no data is passed, the supplier texts keep what the layout gives them and only the
        // country check below runs.
        ShopIntroduceData data = getArguments().getParcelable("com.torlanix.shopintroduction.shop.introduction");

        if (data != null) {
            // 把店家的描述內容填入 WebView
            gestureDetector = new GestureDetector(getActivity(), new SummaryTapListener(getActivity(), data.getShopSummary()));
            shopInfoWebView.getSettings().setSupportZoom(false);
            shopInfoWebView.getSettings().setBuiltInZoomControls(false);
            // JavaScript and zoom are turned off, and the summary is loaded as an HTML string with
            // no base URL.
            shopInfoWebView.getSettings().setJavaScriptEnabled(false);
            shopInfoWebView.loadDataWithBaseURL(null, data.getShopSummary(),
                    "text/html", "UTF-8", null);
            shopInfoWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the event unconsumed, so the WebView still handles
                    // it; the detector only watches for a confirmed single tap.
                    gestureDetector.onTouchEvent(event);
                    return false;
                }
            });
            WebViewUtils.applyWebViewFlag(shopInfoWebView, false);

            // 供應商名稱
            String supplierName = getString(StringRes.shop_info_supplier_name
                    , data.getSupplierName());

            // 店家電話號碼
            String supplierPhone = getString(StringRes.shop_info_supplier_company_phone
                    , data.getSupplierCompanyPhone());

            String city = data.getSupplierCompanyCity();
            String district = data.getSupplierCompanyDistrict();
            // The address string resource receives three values in order: city, district, then the
            // detailed address.
            String address = getString(StringRes.shop_info_supplier_company_address, city, district, data.getSupplierCompanyAddress());

            officeName.setText(supplierName);
            officePhone.setText(supplierPhone);
            officeAddr.setText(address);

            // The registration number view keeps its layout visibility unless the session country
            // is tw (ignoring case) and the number is non-null and non-empty.
            if (AppSession.INSTANCE.getCountryCode().equalsIgnoreCase("tw")) {
                // 台灣顯示統一編號
                if (data.getSupplierRegistrationNumber() != null && !data.getSupplierRegistrationNumber().isEmpty()) {
                    String regNum = getString(StringRes.shop_info_supplier_registration_number
                            , data.getSupplierRegistrationNumber());

                    TextView registrationNumber = view.findViewById(IdRes.shop_info_supplier_registration_number);
                    registrationNumber.setVisibility(View.VISIBLE);
                    registrationNumber.setText(regNum);
                }
            }
        }

        // hide shop info for PX and HK country
        if (AppSession.INSTANCE.getCountryCode().equalsIgnoreCase("px")) {
            layShopInfoSupplier.setVisibility(View.GONE);
        } else {
            // CountryResolver is consulted only when the session country is not px; an hk result
            // from it also hides the supplier block.
            final String countryCode = new CountryResolver(requireContext()).getCountryCode();
            if (countryCode.equalsIgnoreCase("hk")) {
                layShopInfoSupplier.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public static class SummaryTapListener extends GestureDetector.SimpleOnGestureListener {

        public String summary;

        public Context context;

        public SummaryTapListener(Context context, String summary) {

            this.summary = summary;
            this.context = context;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // An empty summary leaves the tap unconsumed and opens nothing.
            if (CouponImageUrls.isEmpty(summary)) {
                return false;
            }

            // The HTML is passed to the activity as a string extra under the key below, and
            // returning true marks the tap as handled.
            Intent intent = new Intent(context, ShopInformationWebActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("com.torlanix.product.productplus.webviewContent", summary);
            intent.putExtras(bundle);

            context.startActivity(intent);

            return true;
        }
    }
}
