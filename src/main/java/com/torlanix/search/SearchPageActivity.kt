package com.torlanix.search

import android.view.View
import app.context.IdRes
import com.torlanix.activity.NyBaseContentFragmentActivity

/** The search page on its own, without the bottom navigation. */
class SearchPageActivity : NyBaseContentFragmentActivity() {
    val bottomNavigationContainer: View? get() = findViewById(IdRes.bottom_navigation_view)

    override fun contentFragment() = SearchPageFragment().apply { arguments = intent.extras }
}
