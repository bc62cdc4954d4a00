/*
 * An empty class that has only the default constructor.
 */
package app.media;

public class ImageOptions {
}
