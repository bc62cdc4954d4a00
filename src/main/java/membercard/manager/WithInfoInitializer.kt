/*
 * A singleton function object that sets a builder's content to TopBarView.
 */
package membercard.manager

import info.InfoBuilder

public object WithInfoInitializer : (InfoBuilder) -> Unit {

    override fun invoke(builder: InfoBuilder) {
        builder.content(TopBarView)
    }
}
