/*
 * One shared dialog click handler that dismisses its dialog on any button. A touch listener that
 * returns true for every event, consuming each touch on the view it is set on.
 */
package brivanor.setting

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View

/** Closes the member form's one-time notice. */
class HintDialogHandler private constructor() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

    companion object {
        @JvmField
        val INSTANCE = HintDialogHandler()
    }
}

/** Keeps touches from reaching the form under the protected-info cover. */
object CoverTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent) = true
}
