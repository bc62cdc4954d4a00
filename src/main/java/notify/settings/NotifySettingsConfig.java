package notify.settings;

import android.content.Context;

public class NotifySettingsConfig {

    public Context context;
    /**
     * Despite its name, this field holds the NotifyPreferences whose preferences
     * NotifyProfileModel reads.
     */
    public NotifyPreferences listener;

    public NotifySettingsConfig(Context context, NotifyPreferences listener) {
        this.context = context;
        this.listener = listener;
    }
}
