/*
 * Event object that pairs fan page data with an int telling where the click came from; the static
 * defaultShareType holds a shared id resource.
 */
package com.torlanix.fanpage.event;

import com.torlanix.base.facebook.model.FBData;

import app.context.IdRes;

public class FanpageViewClickEvent {

    public static int defaultShareType = IdRes.FBShare;

    public FBData fbData;
    public int clickSource;

    public FanpageViewClickEvent(FBData fbData, int clickSource) {
        this.fbData = fbData;
        this.clickSource = clickSource;
    }
}
