package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's shared preferences file. */
class AppSharedPreferences(context: Context) : SharedPreferences by PreferenceStore(context).preferences
