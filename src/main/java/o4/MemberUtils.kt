package o4

import app.context.AppContextHolder

object MemberUtils {
    @JvmStatic fun getInstance() = this

    /** [color], or the colour resource [fallbackRes] when the theme sets none. */
    fun getThemeColor(color: Int, fallbackRes: Int) = if (color != 0) color else AppContextHolder.getResources().getColor(fallbackRes, null)
}
