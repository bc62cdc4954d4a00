/*
 * Supplies ViewModelProvider with a MemberCardManagerViewModel built on the given repository.
 */
package membercard.manager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MemberCardViewModelFactory(
    val repo: MemberCardRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also matches supertypes, so requesting ViewModel itself yields this
            // view model; other classes throw.
            modelClass.isAssignableFrom(MemberCardManagerViewModel::class.java) -> {
                MemberCardManagerViewModel(repo) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass}")
        }
    }
}
