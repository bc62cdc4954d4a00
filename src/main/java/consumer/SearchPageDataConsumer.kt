/*
 * An RxJava consumer: each list it receives replaces the view model's hot keywords first, and only
 * then is the default page shown.
 */
package consumer

import io.reactivex.functions.Consumer
import search.SearchViewModel

/** Puts the search page's hot keywords into its list. */
class SearchPageDataConsumer(private val viewModel: SearchViewModel) : Consumer<List<String>> {
    override fun accept(hotKeywords: List<String>) {
        viewModel.hotKeywords = hotKeywords
        viewModel.showDefault()
    }
}
