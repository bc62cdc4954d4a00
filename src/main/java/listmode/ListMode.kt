/*
 * Maps a saved mode text to one of two display modes, each with a string resource for its label.
 */
package listmode

import app.R

/** How a category list shows its sale pages: two cards a row, or one wide card a row. */
enum class ListMode(val label: Int) {
    GRID(R.string.list_mode_grid), LIST(R.string.list_mode_list);

    companion object {
        /**
         * Matches "List" ignoring case; any other text gives GRID.
         */
        fun getListMode(mode: String) = if (mode.equals("List", true)) LIST else GRID
    }
}
