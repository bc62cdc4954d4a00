/*
 * Hex literals beyond Int range are Longs, so toInt keeps their 32 ARGB bits.
 */
package cms

/** CMS colours (ARGB) used where the theme sets none. */
object CmsColors {
    const val cms_color_regularRed_alpha_60 = 0x99FF5353.toInt()
    const val cms_color_black_945 = 0xFFF2F2F2.toInt()
}
