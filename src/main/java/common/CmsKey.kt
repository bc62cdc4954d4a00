/*
 * Two CMS keys, one for an emphasis tag's text colour and one for its background colour.
 */
package common

enum class CmsKey { emphasisTagTextColor, emphasisTagBgColor }
