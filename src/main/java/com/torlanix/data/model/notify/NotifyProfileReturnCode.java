/*
 * Notification settings answer: a list of push types, each with an on/off flag, plus the e-mail
 * settings page URL.
 */
package com.torlanix.data.model.notify;

import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.List;

public class NotifyProfileReturnCode extends ReturnCode {
    public Profile Data;

    public static class Profile {
        public List<PushProfile> APPPushProfileList;
        public String EmailPageUrl;
    }

    public static class PushProfile {
        public String Type;
        public boolean IsEnabled;
    }
}
