/*
 * Declares an interface with no members for request types to implement.
 */
package app.request;

public interface RequestSpec {
}
