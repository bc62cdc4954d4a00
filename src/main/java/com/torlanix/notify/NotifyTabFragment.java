/*
 * Fragment hosting notification tabs in a sliding tab layout above a view pager. On attach it
 * builds a custom action-bar view with a themed title and a mark-all-read button, which is shown
 * only when notifications are enabled and the user is logged in. On create it reads the starting
 * tab type from its arguments and clears the stored new-message flag. On a resume with no tabs
 * yet, it shows a progress bar and combines a shop-introduction request with a frontend-list
 * request, handing the result to NotifySubscriber.
 */
package com.torlanix.notify;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.retrofit.TorlaNixApiClient;

import app.context.IdRes;
import app.context.LayoutRes;
import app.context.StringRes;

import themeres.ThemeColorRes;

import notifyview.NotifySubscriber;
import app.adapter.TabPagerAdapter;

import notifyfilter.NotifyFilterType;

import session.AppSession;
import session.LoginManager;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import theme.Analytics;
import theme.ElevationLevel;
import theme.ThemeSelector;


import rxutil.RxHelper;

import helper.NotifyHelper;

import enumutil.SubCategoryItem;

import listener.PostNotificationClickListener;

public class NotifyTabFragment extends RetrofitActionBarFragment {

    public ViewPager viewPager;

    public TabPagerAdapter tabPagerAdapter;

    public NotifyHelper notifyHelper;

    public SlidingTabLayout tabLayout;

    public ProgressBar progressBar;

    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * Defaults to NormalMessage and is replaced in onCreate only when the tab argument is present.
     */
    public NotifyType notifyType = NotifyType.NormalMessage;

    @Override
    public ElevationLevel getElevationLevel() {
        return ElevationLevel.LevelZero;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        
        LayoutInflater li = LayoutInflater.from(getContext());
        View v = li.inflate(LayoutRes.actionbar_notifytab_fragment, null);
        TextView title = v.findViewById(IdRes.actionbar_title);
        View deviceInfoView = v.findViewById(IdRes.device_info_view);
        TextView markAllReadBtn = v.findViewById(IdRes.mark_all_read_view);

        title.setTextColor(Analytics.getInstance().getThemeTextColor(
                ThemeSelector.getSelectedTheme(), ThemeColorRes.default_sub_theme_color));

        deviceInfoView.setOnLongClickListener(new androidx.core.view.DeviceInfoLongClickListener(this));

        // requireNonNull fails early if the session instance is missing. The Boolean cast also
        // throws if the notify-enabled value is null.
        Objects.requireNonNull(AppSession.instance);
        if ((Boolean) AppSession.notifyEnabled.getValue() && LoginManager.getInstance().isLogin()) {
        markAllReadBtn.setVisibility(View.VISIBLE);
            markAllReadBtn.setTextColor(Analytics.getInstance().getThemeTextColor(ThemeSelector.getSelectedTheme(),
                ThemeColorRes.default_sub_theme_color));
            markAllReadBtn.setOnClickListener(new PostNotificationClickListener(NotifyTabFragment.this));
        } else {
            markAllReadBtn.setVisibility(View.GONE);
        }

        // Styling runs only while the fragment is added to an activity.
        if (this.isAdded()) {
            ViewHelper.applyStyle(v, AppSession.instance);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here. The tab string is parsed against the NotifyType
        // values.
        if (getArguments().containsKey("com.torlanix.notifytab.tab")) {
            notifyType = SubCategoryItem.parse(getArguments().getString("com.torlanix.notifytab.tab"), NotifyType.values());
        }

        // Clear the new notify message flag
        getActivity().getSharedPreferences("com.torlanix.notify.message", Context.MODE_PRIVATE).edit()
                .putBoolean("com.torlanix.notifymessage.has.new.notify.message", false)
                .apply();

        this.notifyHelper = new NotifyHelper(getActivity());

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(LayoutRes.notify_list, container, false);

        this.tabLayout = view.findViewById(IdRes.notify_tabs);
        // The tab layout is given the dot layout and the badge view id before any tabs exist.
        this.tabLayout.tabDotLayout = LayoutRes.dotview;
        this.tabLayout.tabBadgeLayout = IdRes.sidebar_card_badge_textview;

        this.viewPager = view.findViewById(IdRes.notify_viewpager);

        this.progressBar = view.findViewById(IdRes.notify_progressbar);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A tab count of zero serves as the not-yet-loaded marker. On a later resume with tabs
        // already present, the network calls are skipped.
        if (this.tabLayout.getTabCount() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);

            AppSession appSession = AppSession.instance;
            int shopId = appSession.getShopId();
            TorlaNixApiClient apiClient = TorlaNixApiClient.instance;

            // Both requests use the current shop id, and RxHelper applies its schedulers to each
            // request before they are combined.
            Flowable faq = RxHelper.applySchedulers(apiClient.webApiService.getShopIntroduction(shopId));
            Flowable push = RxHelper.applySchedulers(apiClient.webApiService.getFrontendList( appSession.getShopId(),0, 30));

            // combineLatest emits only after both sources have emitted at least once. The
            // combiner's output then goes to NotifySubscriber, and the subscription is registered
            // through addDisposable.
            addDisposable((Disposable) Flowable.combineLatest(faq, push,
                    new ShopDataCombiner(this))
                    .subscribeWith(new NotifySubscriber(this)));
        }
        // The tab layout's elevation is set on every resume, whether or not loading started, while
        // getElevationLevel returns LevelZero for this fragment.
        ElevationLevel.elevate(this.tabLayout, ElevationLevel.LevelOne);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracking in onStart records the screen every time it becomes visible again, not only the
        // first time.
        trackScreen(getString(StringRes.ga_screen_name_msg_notify));
    }

    /**
     * Matches either filter type's string form ignoring case, so a value that differs only in
     * letter case still counts. A null type throws a NullPointerException.
     */
    public final boolean isAllOrShopType(String type) {
        return type.equalsIgnoreCase(NotifyFilterType.AllAct.toString()) || type
                .equalsIgnoreCase(NotifyFilterType.ShopAct.toString());
    }
}
