/*
 * One shared instance, created when the companion loads, holds a ResourceProvider that stays null
 * until it is set.
 */
package provider

import resource.ResourceProvider

class ModuleManager private constructor() {
    var resourceProvider: ResourceProvider? = null

    companion object {
        private val instance = ModuleManager()

        @JvmStatic
        fun getInstance(): ModuleManager = instance
    }
}
