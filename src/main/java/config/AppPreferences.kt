package config

/** The app's preferences handed to the modules through di.Dependencies. */
class AppPreferences
