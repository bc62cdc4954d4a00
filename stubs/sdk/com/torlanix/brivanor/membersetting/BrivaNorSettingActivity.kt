// Placeholder for the first-commit BrivaNorSettingActivity (area 19, with its drawer base): only what
// BrivaNorSettingFragment reads of it. Delete this file when area 19 brings the real one in.
package com.torlanix.brivanor.membersetting

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

open class BrivaNorSettingActivity : AppCompatActivity() {
    var toolbar: Toolbar? = null

    fun setBackNavigation(listener: View.OnClickListener?) = toolbar?.setNavigationOnClickListener(listener)
}
