/*
 * Looks up the pop-up ad's views once, when bind wraps the root.
 */
package app.viewbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import base.R

/** The views of layout dialog_fragment_main_page_ad (the home's pop-up ad). */
class DialogFragmentMainPageAdBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The lookups run in the constructor, so an id missing from the layout throws at bind time
     * rather than at first use.
     */
    val categoryTitle: ImageView = rootView.findViewById(R.id.category_title)
    val firstImage: ImageView = rootView.findViewById(R.id.first_image)
    val countdownLayout: View = rootView.findViewById(R.id.countdown_layout)
    val countdownTime: TextView = rootView.findViewById(R.id.countdown_time)
    val categoryDescription: TextView = rootView.findViewById(R.id.category_description)

    override fun getRoot() = rootView

    companion object {
        /**
         * The constructor is private, so this factory is the only way to build the binding.
         */
        @JvmStatic fun bind(rootView: View) = DialogFragmentMainPageAdBinding(rootView)
    }
}
