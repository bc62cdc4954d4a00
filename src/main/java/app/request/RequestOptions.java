/*
 * Declares a class with no members, so it carries no request settings.
 */
package app.request;

public class RequestOptions {
}
