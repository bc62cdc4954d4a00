package notifyitem

/** A settings row: its type (NotifySettingsAdapter's codes), title, summary and check state. */
data class NotifyListItem(val type: Int, val title: String = "", val summary: String? = null, val checked: Boolean = false)
