package ns

/** String equality, optionally ignoring case (app class). */
object r_2 {
    @JvmStatic fun j(a: String?, b: String?, ignoreCase: Boolean) = a.equals(b, ignoreCase)
}
