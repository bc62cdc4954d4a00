package events

/** The search page was opened. */
class SearchPageEvent(val action: String = "SearchPage")
