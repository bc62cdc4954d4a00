/*
 * A module application that its owner can also register through register().
 */
package component

import module.ModuleApplication

interface ComponentModule : ModuleApplication {
    fun register()
}
