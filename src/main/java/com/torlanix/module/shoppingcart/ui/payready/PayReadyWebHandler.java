/*
 * Handles a web URL with no dialog by routing straight to the trade-order screen and then closing
 * the current activity. The url, fragment and web view parameters are not read.
 */
package com.torlanix.module.shoppingcart.ui.payready;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.base.router.args.MyTradesOrderArgs;
import com.torlanix.base.router.args.WebActivityArgs;
import com.torlanix.nineyirouter.RouteMeta;
import com.torlanix.web.WebHandler;

import app.context.AppContextHolder;

import routing.RouteNavigator;

public class PayReadyWebHandler implements WebHandler {

    @Override
    public void handle(FragmentActivity fragmentActivity, Fragment fragment,
                       WebView webView, @NonNull String url) throws Exception {
        RouteMeta routeMeta = RouteNavigator.route(AppContextHolder.context,
                new WebActivityArgs("com.torlanix.base.router.args.MyTradesOrder", new MyTradesOrderArgs().toBundle()));
        routeMeta.navigate(fragmentActivity, null);
        // Finishing after navigate starts the next screen first, so Back cannot return to this
        // activity.
        fragmentActivity.finish();
    }
}
