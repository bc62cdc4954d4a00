/*
 * Lists the three kinds of info module content; each ordinal follows the declaration order.
 */
package app.infomodule

enum class InfoModuleType { Video, Album, Article }
