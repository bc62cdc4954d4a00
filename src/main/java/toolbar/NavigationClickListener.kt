package toolbar

/** The search page's toolbar click (the search page's first-commit name for it): DispatchClickListener's search-page kind. */
typealias NavigationClickListener = app.click.DispatchClickListener
