package module

/**
 * A module of the app, found through ServiceLoader (META-INF/services/module.ModuleApplication).
 */
interface ModuleApplication
