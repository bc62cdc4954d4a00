package com.torlanix.event

import android.view.View
import com.torlanix.data.model.brivanor.VipMemberItemCommon

/** Asks the member form to show the drop-down dialog of [info] for its field [view]. */
class BrivanorSettingShowDialogEvent(val info: VipMemberItemCommon, val view: View)
