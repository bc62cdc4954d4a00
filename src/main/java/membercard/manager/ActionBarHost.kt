/*
 * A one-method contract that the hosting activity implements.
 */
package membercard.manager

/** The activity hosting the member card steps: shows the bar with the title a step set. */
interface ActionBarHost {
    fun refreshActionBar()
}
