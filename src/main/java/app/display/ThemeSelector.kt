package app.display

object ThemeSelector {
    /** Whether [code] is a colour Color.parseColor reads: #RRGGBB or #AARRGGBB. */
    fun isValidColorCode(code: String?) = code != null && Regex("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})").matches(code)
}
