package text

object TextChecks {
    @JvmStatic fun isBlank(s: String?) = s.isNullOrBlank()
}
