/*
 * Shows the shop information screen. It inflates a tab layout with a pager and a progress bar,
 * then requests the information for the session's shop id and token. The result goes to a
 * ShopInformationSubscriber built around this fragment, which can reach the public view fields.
 * The title is chosen in onActivityCreated and the tab strip is raised in onResume.
 */
package com.torlanix.shopinformation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.retrofit.TorlaNixApiClient;

import h2.AppSession;

import io.reactivex.disposables.Disposable;

import jm.ShopInformationSubscriber;

import theme.ElevationLevel;

import rxutil.RxHelper;

import app.context.IdRes;
import app.context.LayoutRes;
import app.context.StringRes;

public class ShopInformationTabFragment extends RetrofitActionBarFragment {
    @Override
    public ElevationLevel getElevationLevel() {
        // Level zero keeps the action bar flat; onResume gives the elevation to the tab strip
        // instead, so the tabs carry the shadow rather than the bar.
        return ElevationLevel.LevelZero;
    }

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar progressBar;

    public static final int DEFAULT_TAB_POSITION = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean isV2 = AppSession.INSTANCE.getUiVersion() == 2;
        // UI version 2 uses the sidebar wording; any other version falls back to the action bar
        // title.
        int title = isV2
                ? StringRes.sidebar_shop_info_wording_v2
                : StringRes.actionbar_title_shop_information;
        setActionBarTitle(title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        View view = inflater.inflate(LayoutRes.shop_intro_tab_layout, container, false);

        tabLayout = view.findViewById(IdRes.shop_intro_tabs);
        viewPager = view.findViewById(IdRes.shop_intro_view_pager);
        progressBar = view.findViewById(IdRes.shop_intro_progress_bar);

        int shopId = AppSession.INSTANCE.getShopId();
        String sessionToken = AppSession.INSTANCE.getSessionToken();

        // The request starts as soon as the view is created, and the subscription is handed to
        // addDisposable so the base fragment holds it.
        Disposable subscription = RxHelper.applySchedulers(TorlaNixApiClient.instance.webApiService
                .getShopInformation(shopId, sessionToken))
                .subscribeWith(new ShopInformationSubscriber(this));
        addDisposable(subscription);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView runs before onResume, so tabLayout is already set when it is elevated here.
        ElevationLevel.elevate(tabLayout, ElevationLevel.LevelOne);
    }
}
