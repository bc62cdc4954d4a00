/*
 * Connects the member bar code dialog fragment to its data and buttons. The observer copies each
 * new bar code bitmap or member code into the fragment's fields and views. The click listener
 * reports its button to the fragment's clickHandler before closing the dialog.
 */
package g8

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.context.IdRes
import com.torlanix.brivanor.barcode.membarcode.MemberBarCodeDialogFragment
import router.RouteFactory

/** mode 0: shows a new bar code; 1: shows a new member code. */
class MemberBarCodeObserver(private val fragment: MemberBarCodeDialogFragment, private val mode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (mode == 0) {
            // A null bitmap clears the image.
            fragment.barcodeBitmap = value as Bitmap?
            fragment.root.findViewById<ImageView>(IdRes.member_code_img).setImageBitmap(value)
        } else {
            // Mode 1 expects a non-null string; the cast throws on null.
            fragment.memberCode = value as String
            fragment.memberCodeText.text = value
            fragment.memberCodeText.isVisible = true
        }
    }
}

/** mode 0: the positive button, 1: close, 2: the member card manager. Each closes the dialog. */
class MemberBarCodeClickListener(private val fragment: MemberBarCodeDialogFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.clickHandler?.onClick(mode)
        // Mode 2 also opens the member card manager route with the button's context, before the
        // dismiss.
        if (mode == 2) RouteFactory.create("com.torlanix.base.router.args.MemberZoneMemberCardManager").navigate(v.context, null)
        fragment.dismiss()
    }
}
