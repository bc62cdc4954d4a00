package toolbar

/** The search page's toolbar click: DispatchClickListener's search-page kind. */
typealias NavigationClickListener = app.click.DispatchClickListener
