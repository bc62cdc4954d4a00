/*
 * Handles a web URL by showing an alert that carries a payment-failure message and an OK button.
 * Pressing OK builds empty trade-order arguments, wraps them for the web activity, resolves a
 * route with the application context, records it with the tracker and then navigates from the same
 * activity. The url, fragment and web view parameters are not read.
 */
package com.torlanix.module.shoppingcart.ui.globalpayready;

import android.content.DialogInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.base.router.args.MyTradesOrderArgs;
import com.torlanix.base.router.args.WebActivityArgs;
import com.torlanix.nineyirouter.RouteMeta;
import com.torlanix.web.WebHandler;

import app.context.StringRes;

import dialog.AlertDialogHelper;

import app.context.AppContextHolder;

import routing.RouteNavigator;

import tracking.RouteTracker;

import cartres.ViewStringRes;

public class MolPayFailWebHandler implements WebHandler {

    @Override
    public void handle(final FragmentActivity fragmentActivity, Fragment fragment,
                       WebView webView, @NonNull String url) throws Exception {

        // The activity serves two roles: it supplies the message and button strings, and it hosts
        // the dialog. It is final so the click listener below can reach it.
        AlertDialogHelper.showAlertDialog(fragmentActivity, null,
                fragmentActivity.getString(ViewStringRes.molpay_fail_error_message),
                fragmentActivity.getString(StringRes.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // A fresh, empty argument object is built on each click and turned into a
                        // bundle for the route.
                        MyTradesOrderArgs args = new MyTradesOrderArgs();
                        WebActivityArgs webActivityArgs =
                                new WebActivityArgs("com.torlanix.base.router.args.MyTradesOrder", args.toBundle());

                        RouteMeta routeMeta = RouteNavigator.route(AppContextHolder.context, webActivityArgs);
                        // Unlike PayReadyWebHandler, the route is tracked before navigating, and
                        // the current activity is left open.
                        RouteTracker.track(routeMeta);
                        routeMeta.navigate(fragmentActivity, null);
                    }
                }, null, null, null);
    }
}
