/*
 * Republishes one CmsColors constant under the same name, still a const val.
 */
package cms

object CmsColor {
    const val cms_color_regularRed_alpha_60 = CmsColors.cms_color_regularRed_alpha_60
}
