/*
 * The private constructor leaves instance as the only RouterHolder.
 */
package routing

/** The app's router (router.navigate opens its routes). */
class RouterHolder private constructor() {
    companion object {
        @JvmStatic val instance = RouterHolder()
    }
}
