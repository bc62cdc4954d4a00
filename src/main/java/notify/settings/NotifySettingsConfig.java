/*
 * Bundles the Android context and the NotifyPreferences instance so that NotifyProfileModel can
 * reach resources and stored settings through one object.
 */
package notify.settings;

import android.content.Context;

public class NotifySettingsConfig {

    public Context context;
    /** The NotifyPreferences whose preferences NotifyProfileModel reads. */
    public NotifyPreferences notifyPreferences;

    public NotifySettingsConfig(Context context, NotifyPreferences notifyPreferences) {
        this.context = context;
        this.notifyPreferences = notifyPreferences;
    }
}
