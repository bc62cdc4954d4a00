package listitem

/** A row of a list. */
interface ListItem
