/*
 * A global list of modules, empty until some code assigns it.
 */
package module

object ModuleProvider {
    var modules: List<ModuleApplication> = emptyList()
}
