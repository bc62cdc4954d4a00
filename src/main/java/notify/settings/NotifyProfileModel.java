/*
 * Holds the data behind the notification settings screen: the list items, a return code and a
 * config that supplies the context and the preferences. It reads stored email notification data
 * and resource strings through that config.
 */
package notify.settings;

import com.torlanix.data.model.notify.EmailNotificationData;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;

import java.util.List;

import json.GsonHolder;

import notifyitem.NotifyListItem;

public class NotifyProfileModel {

    public List<NotifyListItem> items;
    public NotifyProfileReturnCode returnCode;
    public NotifySettingsConfig config;

    public NotifyProfileModel(NotifySettingsConfig config) {
        this.config = config;
    }

    public EmailNotificationData getEmailNotificationData() {

        String json = config.notifyPreferences.preferences.getString("pref_email_notify_data", "");
        // Parses the JSON that NotifyPreferences keeps under the same key, so the two must agree
        // on key and format.
        return GsonHolder.gson.fromJson(json, EmailNotificationData.class);
    }

    public final String getStringResource(int id) {

        return config.context.getResources().getString(id);
    }
}
