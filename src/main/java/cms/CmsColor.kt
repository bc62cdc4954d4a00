package cms

object CmsColor {
    const val cms_color_regularRed_alpha_60 = 0x99E4032D.toInt()
}
