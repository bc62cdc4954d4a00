/*
 * Each subclass fixes one view type number and the kind of data it carries, so an adapter can pick
 * a layout from viewType and bind from data. The toggle row keeps a function instead of a Boolean,
 * so the expanded state is read each time the function is called, not fixed when the row is made.
 */
package wrapper

/** A row of the search page: 0 history header, 1 keyword, 2 hot keywords, 3 more/less, 4 suggestion, 6 part number, 7 part-number history. */
abstract class SearchItemWrapper<T>(val viewType: Int, val data: T)

/**
 * Carries Unit, because the header row has no data.
 */
class HistoryHeaderWrapper : SearchItemWrapper<Unit>(0, Unit)

class SearchHistoryWrapper(keyword: String) : SearchItemWrapper<String>(1, keyword)

/**
 * One row holds the whole list of hot keywords.
 */
class HotKeywordWrapper(keywords: List<String>) : SearchItemWrapper<List<String>>(2, keywords)

/** The history's more/less toggle; data tells whether the history is expanded. */
class HistoryToggleWrapper(expanded: () -> Boolean) : SearchItemWrapper<() -> Boolean>(3, expanded)

class SuggestWrapper(keyword: String) : SearchItemWrapper<String>(4, keyword)

class PartNumberWrapper(number: String) : SearchItemWrapper<String>(6, number)

class PartNumberHistoryWrapper(number: String) : SearchItemWrapper<String>(7, number)
