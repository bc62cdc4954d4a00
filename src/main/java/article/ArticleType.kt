/*
 * Lists three article kinds: plain article, album and video.
 */
package article

enum class ArticleType { Article, Album, Video }
