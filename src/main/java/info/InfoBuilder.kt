/*
 * Holds one TopBarView set through content(); it reads null until then.
 */
package info

import membercard.manager.TopBarView

/** The member card manager's info: the top bar that WithInfoInitializer gives it. */
class InfoBuilder {
    var content: TopBarView? = null
        private set

    fun content(value: TopBarView) {
        content = value
    }
}
