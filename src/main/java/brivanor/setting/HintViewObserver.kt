/*
 * LiveData observer that writes each emitted value into the header view, as the written-info
 * hint's visibility for mode 0 and as the location-member text otherwise.
 */
package brivanor.setting

import android.view.View
import androidx.lifecycle.Observer

class HintViewObserver(
    private val hintView: MemberSettingHeaderView,
    private val mode: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                // Visibility of the written-info hint
                hintView.mWrittenInfoAlone.visibility = if (value as Boolean) View.VISIBLE else View.GONE
            }
            else -> {
                // Text of the location member hint
                hintView.hasLocationMemberText.text = value as String?
            }
        }
    }
}
