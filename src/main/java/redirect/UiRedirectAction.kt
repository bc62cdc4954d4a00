package redirect

/** What to do after checkout: open the page the answer names, or nothing. */
enum class UiRedirectAction { Redirect, None }
